/*
 * Copies the spinner's chosen bureau name into the register fragment's selectedBureau, which
 * validateInput and the register request read later.
 */
package com.obtatix.taa.ui;

import android.view.View;
import android.widget.AdapterView;

class BureauSelectedListener implements AdapterView.OnItemSelectedListener {
	final RegisterFragment fragment;

	BureauSelectedListener(RegisterFragment registerFragment) {
		this.fragment = registerFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent,
			View view, int position, long id) {
		// Indexing bureauNames by position works because RegisterFragment builds the spinner
		// adapter over this same array, so both keep the same order.
		fragment.selectedBureau = fragment.bureauNames[position];
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	
}
