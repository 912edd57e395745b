/*
 * Click handler that creates a fresh EditNameFragment, keeps it in the owning fragment's
 * editNameFragment field and shows it through TrainNumberFragment's static fragment manager.
 */
package com.obtatix.taa.ui;

import android.view.View;
import android.view.View.OnClickListener;

class AddTrainClickListener implements OnClickListener
{
    final TrainNumberFragment fragment;
    
    AddTrainClickListener(TrainNumberFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        fragment.editNameFragment = new EditNameFragment();
        fragment.editNameFragment.show(TrainNumberFragment.fragmentManager, "fragment_edit_name");
    }
    
}
