/*
 * Shows one info item passed as JSON in the "infoData" intent extra. Gson parses the extra into an
 * InfoItem, whose title becomes the screen title. Its HTML description is rendered into the bound
 * text view, with a tag handler that adds line breaks and bullets for list tags.
 */
package nl.belnetec.belnetec.controller;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import nl.belnetec.belnetec.R;
import nl.belnetec.belnetec.helper.ApplicationActivity;
import nl.belnetec.belnetec.model.iapp.InfoItem;
import nl.belnetec.belnetec.view.WMTextView;

import org.xml.sax.XMLReader;

public class InfoScreen extends ApplicationActivity {
	@BindView(R.id.info_description)
	WMTextView infoDesc;

	InfoItem infoData;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_screen);
		ButterKnife.bind(this);
		infoData = new Gson().fromJson(getIntent().getStringExtra("infoData"), InfoItem.class);

		// setupDetail needs infoData, so parsing has to happen first.
		setTitle(infoData.getTitle());
		setBackButton();
		setupDetail();
	}

	@SuppressWarnings("deprecation")
	public void setupDetail() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			infoDesc.setText(Html.fromHtml(infoData.getDescription(), null, new UlTagHandler()));
		else
			infoDesc.setText(Html.fromHtml(infoData.getDescription(), null, new UlTagHandler()));
	}

	/**
	 * When Html hands it the tags, it writes a newline, a tab and a bullet before each list item
	 * and a newline after the list closes. For example, <ul><li>A</li><li>B</li></ul> becomes
	 * "\n\t•A\n\t•B\n". All other tags are left unchanged.
	 */
	public class UlTagHandler implements Html.TagHandler {
		@Override
		public void
		handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
			if (tag.equals("ul") && !opening)
				output.append("\n");
			if (tag.equals("li") && opening)
				output.append("\n\t•");
		}
	}
}
