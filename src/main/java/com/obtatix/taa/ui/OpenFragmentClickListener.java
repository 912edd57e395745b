/*
 * Click handler for the return button that replaces the main content area with a new
 * PersonalCenterFragment.
 */
package com.obtatix.taa.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.obtatix.taa.R;

class OpenFragmentClickListener implements OnClickListener
{
    final TrainNumberFragment fragment;
    
    OpenFragmentClickListener(TrainNumberFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        // The transaction is stored in TrainNumberFragment's shared static field and, unlike the
        // ticket query path, is not added to the back stack.
        TrainNumberFragment.fragmentTransaction = TrainNumberFragment.fragmentManager.beginTransaction();
        PersonalCenterFragment personalCenterFragment = new PersonalCenterFragment();
        TrainNumberFragment.fragmentTransaction.replace(R.id.main_fragment_content, personalCenterFragment);
        TrainNumberFragment.fragmentTransaction.commit();
    }
}
