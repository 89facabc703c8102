/*
 * Form for adding a user-supplied site as a newspaper on a shelf, or for editing or deleting one
 * added that way. onCreate reads the section, an optional newspaper id and a finish flag from the
 * intent, then builds the form and a shelf-picker dialog. The shelf field holds the target shelf
 * and changes when the user picks another. Saving normalizes the URL, asks MetadataApiService to
 * extract the site, and onSaveSite then fills a Diario and inserts or updates it. After a save or
 * delete the screen either finishes or clears back to the main menu, depending on the intent flag.
 */
package com.nordetra.setting.newspaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.domain.Configuracion;
import com.nordetra.domain.Diario;
import com.nordetra.domain.Estante;
import com.nordetra.dtos.ConfiguracionResponseDto;
import com.nordetra.dtos.SiteDto;
import com.nordetra.events.NewspaperEditionEvent;
import com.nordetra.services.domainService.ConfiguracionService;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.services.domainService.EstanteService;
import com.nordetra.services.domainService.NombreEstanteService;
import com.nordetra.services.network.MetadataApiService;
import com.nordetra.services.network.types.ServerError;
import com.nordetra.services.network.types.callback.GenericCallback;
import com.nordetra.ui.activities.DiariosActivity;
import com.nordetra.ui.activities.MenuPrincipalActivity;
import com.nordetra.utils.Constants;
import com.nordetra.utils.CustomToast;
import com.nordetra.utils.LanguageUtils;
import com.nordetra.utils.NewspaperView;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class AddNewspaperActivity extends DiariosActivity {
	
	@Inject
	DiarioService diarioService;
	
	/**
	 * Taken from the application singleton when the activity is constructed, unlike diarioService,
	 * which is injected in onCreate.
	 */
	private EstanteService estanteService = DiariosApplication.get().getEstanteService();
	private NombreEstanteService nombreEstanteService = DiariosApplication.get().getNombreEstanteService();
	
	private TextView tvCategoryType;
	private EditText etName;
	private EditText etUrl;
	private Button btnAdd;
	private Button btnDelete;
	private AlertDialog dialog;
	private Estante shelf;
	/**
	 * Active shelves in picker order; dialog item positions index straight into this list.
	 */
	private List<Estante> shelves;
	
	/**
	 * True only when the intent named a newspaper that loaded and isExternal. It drives the edit
	 * label, the delete button and the update path.
	 */
	private boolean isEdition;
	private Diario newspaper;
	/**
	 * From the INTENT_ON_SUCCESS_FINISH extra. True finishes back to the caller; false opens the
	 * main menu with clear-top.
	 */
	private boolean shouldFinish;
	private ProgressDialog progressDialog;
	/**
	 * Normalized URL captured at validation time and reused by onSaveSite, so later typing in the
	 * field does not change what is saved.
	 */
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
	    setContentView(R.layout.activity_add_newspaper);
	    this.isEdition = false;
	    
	    ((DiariosApplication) getApplication()).getAppComponent().inject(this);
					
	    Toolbar toolbar = this.findViewById(R.id.toolbar_add_newspaper);
	    this.setToolbar(toolbar, R.drawable.ic_action_back);
	    
	    this.shelves = this.estanteService.getAllActives();
	    // The section and INTENT_ON_SUCCESS_FINISH extras are unboxed without null checks, so
	    // callers must supply both. newspaperId may be absent.
	    Long seccion = (Long) this.getIntent().getSerializableExtra("section");
	    Long newspaperId = (Long) this.getIntent().getSerializableExtra("newspaperId");
	    this.shouldFinish = (Boolean) this.getIntent().getSerializableExtra("INTENT_ON_SUCCESS_FINISH");
	    
	    this.shelf = this.estanteService.getBySection(seccion.intValue());
	    
	    // For an edit, the newspaper's own section replaces the section extra. A non-external
	    // newspaper is dropped, so the screen stays in add mode. Any exception is printed, and
	    // isEdition also stays false.
	    if (newspaperId != null) {
            try {
                this.newspaper = diarioService.getById(newspaperId);
                this.shelf = this.estanteService.getBySection(new Long(this.newspaper.getSeccion()).intValue());
                if (!this.newspaper.isExternal()) {
                    this.newspaper = null;
                } else {
                    this.isEdition = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	    
	    etName = this.findViewById(R.id.et_add_newspaper_name);
	    etName.getText().clear();
	    
	    etUrl = this.findViewById(R.id.et_add_newspaper_url);
	    etUrl.getText().clear();
	    etUrl.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Hides the keyboard on any editor action but returns false, so the default action
				// still runs.
				AddNewspaperActivity.hideKeyboard(AddNewspaperActivity.this);
			    return false;
			}
		});
	    
		this.tvCategoryType = this.findViewById(R.id.tv_add_newspaper_category_type);
		// Shows the shelf's name in the sections language, looked up by section number.
		this.tvCategoryType.setText(this.nombreEstanteService.getByIdiomaAndSeccion(LanguageUtils.getSectionsLanguage(), Long.valueOf(this.shelf.getSeccion())).getNombre());
		this.tvCategoryType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddNewspaperActivity.hideKeyboard(AddNewspaperActivity.this);
				// dialog is created at the end of onCreate, before any click can reach this
				// listener.
				dialog.show();
			}
		});
		
		if (this.isEdition){
			this.etName.setText(this.newspaper.getNombre());
			this.etUrl.setText(this.newspaper.getUrl());
		}
		
		btnAdd = this.findViewById(R.id.btn_add_newspaper);
        // A null transformation shows the button text exactly as set, without the theme's text
        // transformation.
        btnAdd.setTransformationMethod(null);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				validateFormAndSave();					
			}
		});
		if (this.isEdition){
			btnAdd.setText(R.string.icon_edit);				
		}
		btnDelete = this.findViewById(R.id.btn_delete_newspaper);
		if (this.isEdition){
			btnDelete.setVisibility(View.VISIBLE);
			btnDelete.setTransformationMethod(null);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {	
					confirmAndDelete();					
				}
			});	
		} else {
			btnDelete.setVisibility(View.GONE);
		}
					
		// Built last, so its preselected item matches the shelf taken from the intent or from the
		// edited newspaper.
		setCategoriesDialog();
	}
	
	private void validateFormAndSave(){
		String name = etName.getText().toString();
		this.url = etUrl.getText().toString().trim();
		
		// Both fields are required; only the URL is trimmed.
		if (name.isEmpty() || this.url.isEmpty()) {
			CustomToast.getToast(getApplicationContext(), getResources().getString(R.string.add_newspaper_inputs_error)).show();	
			return;
		}
		
		if (!url.contains("http://") && !url.contains("https://")){
			this.url = String.format("http://%s", this.url);
		}
		
		// An indeterminate dialog that stays up until one of the outcome handlers dismisses it.
		this.progressDialog = ProgressDialog.show(this, "", getString(R.string.add_newspaper_loading), true);
		MetadataApiService.get().extract(this.url, new GenericCallback<SiteDto, ServerError>() {
			@Override
			public void success(SiteDto site) {
				// A null site means the URL could not be resolved, and the error is shown on the
				// URL field itself.
				if (site != null){
					onSaveSite(site);
				} else {
					onInvalidUrl();
				}
			}

			@Override
			public void failure(ServerError serverError) {
				// A network error only dismisses the dialog, with no message. Any other error, or
				// a null one, shows the generic error toast.
				if (serverError != null && serverError.isNetworkError()){
					progressDialog.dismiss();
				} else {
					onSiteError();
				}
			}
		});

	}

	private void onInvalidUrl(){
		progressDialog.dismiss();
		etUrl.setError(getString(R.string.add_newspaper_invalid_url));
	}

	private void onSiteError(){
		progressDialog.dismiss();
		CustomToast.getToast(this, getResources().getString(R.string.add_newspaper_error)).show();
	}

	/**
	 * Wraps a raw resource in a reader that uses the platform default charset.
	 */
	private Reader getReaderFromJsonRaw(int id){
		InputStream is = getResources().openRawResource(id);
		return new InputStreamReader(is);
	}

	/**
	 * Returns the first stored Configuracion. If the table is empty, it first seeds it from the
	 * bundled configuracion JSON resource. Any failure is printed and yields null, which
	 * onSaveSite treats as empty ad words.
	 */
	private Configuracion getConfiguracion(){
		try{
			ConfiguracionService configuracionService = DiariosApplication.get().getConfiguracionService();
			if (configuracionService.getAll().size() == 0){
				Gson gson = new Gson();
				Reader configuracionReader = getReaderFromJsonRaw(R.raw.configuracion);
				ConfiguracionResponseDto response = gson.fromJson(configuracionReader, ConfiguracionResponseDto.class);
				Configuracion configuracion = DiariosApplication.get().getConfiguracionAssembler().fromBean(response.getConfiguracionDto());
				configuracionService.insert(configuracion);
			}
			return configuracionService.getAll().get(0);
		} catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}

	private void onSaveSite(SiteDto site){
		try{
			Configuracion configuracion = this.getConfiguracion();

			Diario diario;
			if (isEdition) {
				diario = this.newspaper;
			} else {
				diario = new Diario();
			}
			// The position is one past the number of newspapers already on the target shelf: with
			// 4 there, columna becomes 5. It is recomputed for edits too.
			int sectionPosition = diarioService.getDiariosBySeccionEstante(this.shelf.getSeccion()).size() + 1;

			// Every manually added newspaper gets the same EXTERNAL_NEWSPAPER_ID value rather than
			// a per-site id.
			diario.setDiarioId(Constants.EXTERNAL_NEWSPAPER_ID);
			diario.setNombre(etName.getText().toString());
			// A missing or empty logo in the metadata becomes an empty image URL, never null.
			if (site.getLogo() != null && !site.getLogo().isEmpty()){
				diario.setImagenUrl(site.getLogo());
			} else {
				diario.setImagenUrl("");
			}
			diario.setSeccion(this.shelf.getSeccion());
			diario.setColumna(sectionPosition);
			diario.setEsMobile(false);
			diario.setUrl(this.url);
			diario.setProporcionFuente(0);
			diario.setModoEscritorio(false);
			diario.setTamanioFuente(0);
			diario.setActivo(true);
			diario.setCustomJs(false);
			if (configuracion != null) {
				diario.setAdsWords(configuracion.getAdsWords());
			} else {
				diario.setAdsWords("");
			}
			diario.setKeywords(etName.getText().toString());
			diario.setAddedManually(true);

			// An edit clears the cached view for this newspaper before updating and reports
			// RESULT_OK to the caller. An insert instead posts a NewspaperEditionEvent on the
			// default EventBus.
			if (isEdition) {
				NewspaperView.clearCacheFor(diario, this);
				diarioService.update(diario);
				setResult(RESULT_OK);
			} else {
				diarioService.insert(diario);
				EventBus.getDefault().post(new NewspaperEditionEvent());
			}

			DiariosApplication.get().trackEvent("AgregarDiario", diario.getUrl());
			CustomToast.getToast(AddNewspaperActivity.this, getResources().getString(R.string.add_newspaper_success)).show();

			// Leaves the screen one second later, after the success toast has appeared.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (shouldFinish) {
						finish();
					} else {
						Intent intent = new Intent(AddNewspaperActivity.this, MenuPrincipalActivity.class);
						// Clear-top returns to an existing MenuPrincipalActivity in the task and
						// removes this screen and any above it.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						AddNewspaperActivity.this.startActivity(intent);
					}
				}
			}, 1000);
		} catch (Exception e){
			// Any exception while building or storing the newspaper shows the generic error toast.
			onSiteError();
		}
		progressDialog.dismiss();
	}
	
	private void confirmAndDelete(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(this.getString(R.string.delete_newspaper_title));
	    builder.setMessage(this.getString(R.string.delete_newspaper_confirm));
	    // The confirm button reuses the add_newspaper_done label.
	    builder.setPositiveButton(this.getString(R.string.add_newspaper_done), new DialogInterface.OnClickListener() {                           
	        @Override
	        public void onClick(DialogInterface dialogInterface, int which) {
	        	onConfirmDelete();
	        	dialogInterface.dismiss();
	        }
	    });
	    builder.setNegativeButton(this.getString(R.string.action_cancel), new DialogInterface.OnClickListener() {                           
	    	@Override
	        public void onClick(DialogInterface dialogInterface, int which) {
	        	dialogInterface.dismiss();
	        }
	    });
		builder.create().show();
	}
	
	private void onConfirmDelete(){
		// newspaper is non-null only when a newspaper was loaded from the intent; in add mode it
		// is null. A delete failure is printed and leaves the screen open.
		if (this.newspaper != null){
			try {
				this.diarioService.delete(this.newspaper);
				this.setResult(RESULT_OK);
				if (shouldFinish) {
					this.finish();
				} else {
					Intent intent = new Intent(AddNewspaperActivity.this, MenuPrincipalActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void setCategoriesDialog(){
		// The positions in categories line up with shelves, and the click listener uses both with
		// the same index.
		final String categories[] = this.getCategories();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(this.getString(R.string.add_newspaper_choose_shelf)); 
	    builder.setSingleChoiceItems(categories, this.getCheckedCategory(), new DialogInterface.OnClickListener() {                           
	        @Override
	        public void onClick(DialogInterface dialogInterface, int item) {
	        	tvCategoryType.setText(categories[item]);
	        	// Choosing an item changes the target shelf at once; the done button only closes
	        	// the dialog.
	        	shelf = shelves.get(item);
	        }
	    });
	    builder.setPositiveButton(this.getString(R.string.add_newspaper_done), new DialogInterface.OnClickListener() {                           
	        @Override
	        public void onClick(DialogInterface dialogInterface, int which) {
	            dialogInterface.dismiss();
	        }
	    });

	    this.dialog = builder.create();
	}
	
	private String[] getCategories(){
		List<String> shelvesNames = new ArrayList<String>();
		String language = LanguageUtils.getSectionsLanguage();
		for (Estante shelf : shelves){
			// One name per shelf, in the sections language and in shelf order.
			shelvesNames.add(nombreEstanteService.getByIdiomaAndSeccion(language, Long.valueOf(shelf.getSeccion())).getNombre());
		}
		return shelvesNames.toArray(new String[shelvesNames.size()]);
	}
	
	/**
	 * Position of the current shelf within shelves, matched by section number. If the shelf is not
	 * among the active ones, item 0 is preselected.
	 */
	private int getCheckedCategory(){
		int checkedCategory = 0;
		for (Estante estante : this.shelves){
			if (estante.getSeccion() == shelf.getSeccion()){
				return checkedCategory;
			}
			checkedCategory ++;
		}
		return 0;
	}
	
	public static void hideKeyboard(Activity activity) {
		try{
			InputMethodManager mImm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			if (activity.getCurrentFocus() != null){
				// Runs only when a view has focus; any exception in this method is ignored.
				mImm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
			}
		}
	    catch (Exception e){}
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Screen name reported on every resume.
        DiariosApplication.get().trackScreenView(this, "ABM_diario");
    }
	
	@Override
	protected void redirect(){
		this.finish();
		overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
	}
	
	@Override
	public void onBackPressed()	{
		// Back goes through redirect, so both ways out finish with the reverse slide.
		this.redirect();
	}
}
