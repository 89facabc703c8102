/*
 * Settings screen that tints the left icon of each row, opens the newspaper and shelf editors, and
 * binds three switches directly to stored preferences. onCreate must inject the Preference field
 * before setSettings runs, because every switch reads its initial state from it. Leaving the
 * screen, by up navigation or by back, plays the mirror of the entry slide animation.
 */
package com.nordetra.setting;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.setting.newspaper.NewspapersSettingsActivity;
import com.nordetra.setting.shelf.ShelvesSettingsActivity;
import com.nordetra.ui.activities.DiariosActivity;
import com.nordetra.utils.MarquesinaDataHelper;
import com.nordetra.utils.Preference;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SettingsActivity extends DiariosActivity {
	
	/**
	 * Filled by the app component's inject call in onCreate; it is null before that call.
	 */
	@Inject
	Preference preference;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Entry slide; redirect and onBackPressed use the mirrored pair on exit.
	    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
		setContentView(R.layout.activity_settings);
		
		((DiariosApplication) getApplication()).getAppComponent().inject(this);
		
		Toolbar toolbar = findViewById(R.id.toolbar_settings);
		this.setToolbar(toolbar, R.drawable.ic_action_back);
		// Both steps look up views, so they must run after setContentView above.
		this.setLeftIcons();
		this.setSettings();
	}
	
	private void setLeftIcons() {
		List<TextView> tvIcons = new ArrayList<TextView>();
		tvIcons.add(this.findViewById(R.id.tv_edit_newspapers));
		tvIcons.add(this.findViewById(R.id.tv_edit_shelves));
		tvIcons.add(this.findViewById(R.id.tv_marquee_on)); 
		tvIcons.add(this.findViewById(R.id.tv_navigation_with_gestures)); 
		tvIcons.add(this.findViewById(R.id.tv_external_browser)); 
		
		for (TextView tv : tvIcons){ 
			this.setDrawableIconColor(tv);
		}		
	}

	private void setDrawableIconColor(TextView textView) {
		// Index 0 of getCompoundDrawables is the left drawable. Each listed TextView must have one
		// in the layout, or this dereferences null.
		textView.getCompoundDrawables()[0].setColorFilter(getResources().getColor(R.color.settings_color), PorterDuff.Mode.SRC_IN);
	}
	
	private void setSettings() {		
		RelativeLayout rlEditNewspapers = this.findViewById(R.id.rl_edit_newspapers);
		rlEditNewspapers.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingsActivity.this, NewspapersSettingsActivity.class);
				startActivity(intent);
			}
		});
		
		RelativeLayout rlEditShelves = this.findViewById(R.id.rl_edit_shelves);
		rlEditShelves.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingsActivity.this, ShelvesSettingsActivity.class);
				startActivity(intent);
			}
		});
		
		SwitchCompat switchMarquee = this.findViewById(R.id.sc_marquee_on);		
		// The saved state is applied before the listener is attached, so the initial setChecked
		// does not fire the listener or its side effects.
		switchMarquee.setChecked(preference.getMarqueeOn());
		switchMarquee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				preference.setMarqueeOn(isChecked);

				// Only switching on resets the permission-ask state and the MarquesinaDataHelper
				// data. Switching off just stores false.
				if (isChecked){
					preference.resetAskPermissions();
					MarquesinaDataHelper.get().reset();
				}
			}
		});

		SwitchCompat switchNavigation = this.findViewById(R.id.sc_navigation_with_gestures);
		switchNavigation.setChecked(preference.getNavigationWithGestures());
		switchNavigation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				preference.setNavigationWithGestures(isChecked);
			}
		});

		SwitchCompat switchBrowser = this.findViewById(R.id.sc_external_browser);
		switchBrowser.setChecked(preference.getExternalBrowser());
		switchBrowser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				preference.setExternalBrowser(isChecked);
			}
		});
	}	

	@Override
	protected void redirect(){
		// Returns to the parent activity declared for this screen, then plays the exit slide.
		NavUtils.navigateUpFromSameTask(this);
		overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
	}
	
	@Override
	public void onBackPressed()	{
		super.onBackPressed();
		// Set after super.onBackPressed so it replaces the default closing transition.
		overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Reports a screen view on every resume, including returns from the newspaper and shelf
        // editors.
        DiariosApplication.get().trackScreenView(this, "Configuracion");	
	}		
}
