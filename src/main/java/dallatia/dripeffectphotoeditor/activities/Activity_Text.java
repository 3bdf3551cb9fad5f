/*
 * Text-entry screen that returns the typed text as an image. The EditText is prefilled from the
 * text extra. Two icons toggle grids for a font, loaded from the assets folder newfont, and for a
 * colour from a fixed palette. On done, the EditText's drawing cache is resized, PNG-encoded and
 * returned under byteArray with RESULT_OK.
 */
package dallatia.dripeffectphotoeditor.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dallatia.dripeffectphotoeditor.R;

import unnamed.ColorAdapter;
import unnamed.FontAdapter;
import unnamed.ImageHolder;

public class Activity_Text extends AppCompatActivity {
	public Context context;

	public GridView fontGrid;
	public GridView colorGrid;

	public ImageView doneIcon;
	public ImageView colorIcon;
	public EditText textInput;
	/**
	 * Filled from assets/newfont in onCreate and stays null if listing fails. A font-grid position
	 * indexes this array directly, so there must be at least as many files as grid cells.
	 */
	public String[] fontFiles;
	public LinearLayout topLayout;
	public LinearLayout fontListLayout;
	public LinearLayout bottomLayout;
	public LinearLayout colorListLayout;
	public LinearLayout colorButton;
	public LinearLayout doneButton;
	public LinearLayout textViewLayout;
	public ImageView backIcon;
	public LinearLayout fontStyleButton;
	public ImageView fontStyleIcon;

	/**
	 * Hex strings are parsed with Color.parseColor when picked; a grid position indexes this
	 * array.
	 */
	public String[] colorValues = new String[]{
			"#f44336",
			"#e91e63",
			"#9c27b0",
			"#673ab7",
			"#3f51b5",
			"#2196f3",
			"#03a9f4",
			"#00bcd4",
			"#009688",
			"#4caf50",
			"#8bc34a",
			"#cddc39",
			"#ffeb3b",
			"#ffc107",
			"#ff9800",
			"#ff5722",
			"#b28900",
			"#14a37f",
			"#2a3eb1",
			"#b2102f"
	};



	/**
	 * All 26 entries are the same preview label; their count sets how many font cells the grid
	 * shows, and each position maps to fontFiles[position].
	 */
	public String[] fontPreviewLabels = new String[]{
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc",
			"Abc"
	};

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate (bundle);
		setContentView(R.layout.activity_text);





		// Installs a VM policy built with no detections enabled.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		backIcon = (ImageView) findViewById(R.id.back);

		fontStyleButton = (LinearLayout) findViewById(R.id.fontstyle);
		colorButton = (LinearLayout) findViewById(R.id.color);
		doneButton = (LinearLayout) findViewById(R.id.done);
		textInput = (EditText) findViewById(R.id.edittext);
		// Without a text extra, getStringExtra gives null and the field starts empty.
		textInput.setText(getIntent().getStringExtra("text"));
		colorListLayout = (LinearLayout) findViewById(R.id.llcolorlist);

		fontListLayout = (LinearLayout) findViewById(R.id.llfontlist);
		fontGrid = (GridView) findViewById(R.id.fontlist);
		colorGrid = (GridView) findViewById(R.id.colorlist);
		topLayout = (LinearLayout) findViewById(R.id.lltop);
		textViewLayout = (LinearLayout) findViewById(R.id.lltextview);
		bottomLayout = (LinearLayout) findViewById(R.id.llbottom);
		fontStyleIcon = (ImageView) findViewById(R.id.imgFontStyle);
		colorIcon = (ImageView) findViewById(R.id.imgColor);
		doneIcon = (ImageView) findViewById(R.id.imgDone);
		context=this;
		try
		{
			fontFiles = getAssets().list("newfont");
		} catch (IOException
				e) {
			e.printStackTrace();
		}
		backIcon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onBackPressed ();
			}
		});

		// Needed so that buildDrawingCache on done can capture the field as a bitmap.
		textInput.setDrawingCacheEnabled(true);

		fontStyleIcon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Opening either panel always hides the other one. The adapter and listener are
				// recreated on every tap.
				if (fontListLayout.getVisibility() == View.VISIBLE){
					fontListLayout.setVisibility(View.GONE);
				}
				else {
					fontListLayout.setVisibility(View.VISIBLE);
				}

				colorListLayout.setVisibility(View.GONE);
				fontGrid.setAdapter(new FontAdapter(Activity_Text.this, fontPreviewLabels));
				fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Typeface tf = Typeface.createFromAsset(getAssets(), "newfont/" + fontFiles[position]);
						// Every chosen font is applied in bold style.
						textInput.setTypeface(tf, Typeface.BOLD);
					}
				});
			}
		});

		colorIcon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (colorListLayout.getVisibility() == View.VISIBLE){
					colorListLayout.setVisibility(View.GONE);
				}
				else {
					colorListLayout.setVisibility(View.VISIBLE);
				}

				fontListLayout.setVisibility(View.GONE);
				colorGrid.setAdapter(new ColorAdapter(Activity_Text.this, colorValues));
				colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						textInput.setTextColor(Color.parseColor(colorValues[position]));
						// The hint gets the same colour, so an empty field previews the chosen
						// colour.
						textInput.setHintTextColor((Color.parseColor(colorValues[position])));
					}
				});
			}
		});

		doneIcon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Empty text returns nothing and only shows a toast.
				if (!textInput.getText().toString().isEmpty() ) {

					textInput.buildDrawingCache();
					Bitmap textBitmap = ImageHolder.resize(context, textInput.getDrawingCache(), 1920, 800);
					Intent intent = new Intent();
					ByteArrayOutputStream blob = new ByteArrayOutputStream();
					textBitmap.compress(Bitmap.CompressFormat.PNG, 100, blob);
					// The image travels back to the caller as PNG bytes inside the result intent,
					// not through ImageHolder.
					intent.putExtra("byteArray", blob.toByteArray());
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Toast.makeText(context, "Please Enter the text", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}
}
