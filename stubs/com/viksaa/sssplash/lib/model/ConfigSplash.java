/* Stand-in for the AwesomeSplash library (not served): the splash screen's configuration. */
package com.viksaa.sssplash.lib.model;

import com.daimajia.androidanimations.library.Techniques;

public class ConfigSplash {
    public int backgroundColor, revealDuration, logo, logoDuration;
    public int titleColor, titleDuration;
    public Techniques logoTechnique;
    public String title;
    public float titleSize;

    /** Background colour resource. */
    public void setBackgroundColor(int colorRes) { backgroundColor = colorRes; }
    /** Duration of the background's reveal (ms). */
    public void setAnimCircularRevealDuration(int ms) { revealDuration = ms; }
    /** Where the reveal starts, across and down (the plain splash reveals all at once). */
    public void setRevealFlagX(int flag) { }
    public void setRevealFlagY(int flag) { }
    /** Logo drawable resource, its animation's duration (ms) and technique. */
    public void setLogoSplash(int drawableRes) { logo = drawableRes; }
    public void setAnimLogoSplashDuration(int ms) { logoDuration = ms; }
    public void setAnimLogoSplashTechnique(Techniques technique) { logoTechnique = technique; }
    /** Title text, its colour resource, size (sp) and its animation's duration (ms). */
    public void setTitleSplash(String text) { title = text; }
    public void setTitleTextColor(int colorRes) { titleColor = colorRes; }
    public void setTitleTextSize(float sp) { titleSize = sp; }
    public void setAnimTitleDuration(int ms) { titleDuration = ms; }
}
