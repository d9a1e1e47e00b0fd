/*
 * Leaves subclasses only the layout id and two optional hooks to supply. Both activity fields are
 * filled from getActivity in onAttach, so they are null until the fragment is attached.
 */
package com.norledor.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates {@link #getLayoutId()}, binds its views, then calls {@link #initViews(View)} and
 * {@link #onViewCreated(View)}. {@code activity} and {@code context} are the host activity.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    protected Activity context;

    protected abstract int getLayoutId();

    protected void initViews(View view) {
    }

    protected void onViewCreated(View rootView) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        this.context = this.activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before the view is returned, so fields bound with ButterKnife are
        // already set when initViews and the one-argument onViewCreated run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both hooks are empty unless a subclass overrides them.
        initViews(view);
        onViewCreated(view);
    }
}
