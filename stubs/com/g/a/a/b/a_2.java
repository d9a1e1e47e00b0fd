/* Stand-in for the splash library (not served): the splash screen's configuration. */
package com.g.a.a.b;

import com.daimajia.androidanimations.library.Techniques;

public class a_2 {
    public int backgroundColor, revealDuration, logo, logoDuration;
    public int titleColor, titleDuration;
    public Techniques logoTechnique;
    public String title;
    public float titleSize;

    /** Background colour resource. */
    public void b(int colorRes) { backgroundColor = colorRes; }
    /** Duration of the background's reveal (ms). */
    public void c(int ms) { revealDuration = ms; }
    /** Where the reveal starts, across and down (the plain splash reveals all at once). */
    public void g(int flag) { }
    public void h(int flag) { }
    /** Logo drawable resource, its animation's duration (ms) and technique. */
    public void d(int drawableRes) { logo = drawableRes; }
    public void e(int ms) { logoDuration = ms; }
    public void a(Techniques technique) { logoTechnique = technique; }
    /** Title text, its colour resource, size (sp) and its animation's duration (ms). */
    public void a(String text) { title = text; }
    public void a(int colorRes) { titleColor = colorRes; }
    public void a(float sp) { titleSize = sp; }
    public void f(int ms) { titleDuration = ms; }
}
