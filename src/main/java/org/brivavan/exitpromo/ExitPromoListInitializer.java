/*
 * Builds the exit dialog's promotion list in code. It makes one vertical column and gives it a row
 * per PromoGameBean, in the vector's order: a 72 by 72 icon beside the game's name and description
 * stacked one above the other. Tapping a row opens that game's url with ACTION_VIEW. The finished
 * column is added to the view with id exitPromoList inside the given layout.
 */
package org.brivavan.exitpromo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.brivavan.vendor.R;

import java.util.Vector;

/**
 * Fills the exit dialog's promotion list: a row a game (icon, name, text), each opening its
 * market link.
 */
public class ExitPromoListInitializer {

	public ExitPromoListInitializer(final Context context, RelativeLayout layout, Vector<PromoGameBean> games) {
		RelativeLayout list = (RelativeLayout) layout.findViewById(R.id.exitPromoList);
		// One column holds every row; it is attached only after the loop, so an empty vector still
		// adds an empty column.
		LinearLayout rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		for (final PromoGameBean game : games) {
			LinearLayout row = new LinearLayout(context);
			ImageView icon = new ImageView(context);
			icon.setImageBitmap(game.icon);
			// LayoutParams sizes are raw pixels, so the icon is 72 by 72 pixels at any screen
			// density.
			row.addView(icon, new LinearLayout.LayoutParams(72, 72));
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			TextView name = new TextView(context);
			name.setText(game.name);
			TextView descript = new TextView(context);
			descript.setText(game.descript);
			texts.addView(name);
			texts.addView(descript);
			row.addView(texts);
			// game is final per pass, so each row's listener opens its own game's url.
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.url)));
				}
			});
			rows.addView(row);
		}
		list.addView(rows);
	}
}
