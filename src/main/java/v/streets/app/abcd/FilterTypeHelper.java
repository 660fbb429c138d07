/*
 * Translates an integer filter type into the three resource ids FilterAdapter needs to draw a row:
 * a thumbnail drawable, a name string and a label color. Each method is an independent switch over
 * the same type numbers, so a type added to one must be added to all three or it falls to that
 * method's default. Types 1 to 41 have their own thumbnail and name, while the color switch groups
 * them into shared tints. Every result is a resource id, not a value, and the caller resolves it,
 * as FilterAdapter does with getColor and setText.
 */
package v.streets.app.abcd;

/**
 * Mapping the filter type to thumb / name / color.
 */
public class FilterTypeHelper {

	/**
	 * Returns a drawable id; any type without a case, including 0 and the divider value -1, gets
	 * the filter_thumb_original drawable.
	 */
	public static int FilterType2Thumb(int filterType) {
		int thumb;
		switch (filterType){
			// Case values are the filter type numbers stored in FilterInfo; the same number must
			// map to matching entries in the other two switches.
			case 1:
				thumb = R.drawable.filter_thumb_fairytale;
				break;
			case 2:
				thumb = R.drawable.filter_thumb_sunrise;
				break;
			case 3:
				thumb = R.drawable.filter_thumb_sunset;
				break;
			case 4:
				thumb = R.drawable.filter_thumb_whitecat;
				break;
			case 5:
				thumb = R.drawable.filter_thumb_blackcat;
				break;
			// Types 6 and 7 share one thumbnail, though FilterType2Name still gives them different
			// names.
			case 6:
			case 7:
				thumb = R.drawable.filter_thumb_beauty;
				break;
			case 8:
				thumb = R.drawable.filter_thumb_healthy;
				break;
			case 9:
				thumb = R.drawable.filter_thumb_sweets;
				break;
			case 10:
				thumb = R.drawable.filter_thumb_romance;
				break;
			case 11:
				thumb = R.drawable.filter_thumb_sakura;
				break;
			case 12:
				thumb = R.drawable.filter_thumb_warm;
				break;
			case 13:
				thumb = R.drawable.filter_thumb_antique;
				break;
			case 14:
				thumb = R.drawable.filter_thumb_nostalgia;
				break;
			case 15:
				thumb = R.drawable.filter_thumb_calm;
				break;
			case 16:
				thumb = R.drawable.filter_thumb_latte;
				break;
			case 17:
				thumb = R.drawable.filter_thumb_tender;
				break;
			case 18:
				thumb = R.drawable.filter_thumb_cool;
				break;
			case 19:
				thumb = R.drawable.filter_thumb_emerald;
				break;
			case 20:
				thumb = R.drawable.filter_thumb_evergreen;
				break;
			case 21:
				thumb = R.drawable.filter_thumb_crayon;
				break;
			case 22:
				thumb = R.drawable.filter_thumb_sketch;
				break;
			case 23:
			    thumb = R.drawable.filter_thumb_amoro;
			    break;
			case 24:
			    thumb = R.drawable.filter_thumb_brannan;
			    break;
			case 25:
			    thumb = R.drawable.filter_thumb_brooklyn;
			    break;
			case 26:
			    thumb = R.drawable.filter_thumb_earlybird;
			    break;
			case 27:
			    thumb = R.drawable.filter_thumb_freud;
			    break;
			case 28:
			    thumb = R.drawable.filter_thumb_hefe;
			    break;
			case 29:
			    thumb = R.drawable.filter_thumb_hudson;
			    break;
			case 30:
			    thumb = R.drawable.filter_thumb_inkwell;
			    break;
			case 31:
			    thumb = R.drawable.filter_thumb_kevin;
			    break;
			case 32:
			    thumb = R.drawable.filter_thumb_lomo;
			    break;
			case 33:
			    thumb = R.drawable.filter_thumb_1977;
			    break;
			case 34:
			    thumb = R.drawable.filter_thumb_nashville;
			    break;
			case 35:
			    thumb = R.drawable.filter_thumb_piaxr;
			    break;
			case 36:
			    thumb = R.drawable.filter_thumb_rise;
			    break;
			case 37:
			    thumb = R.drawable.filter_thumb_sierra;
			    break;
			case 38:
			    thumb = R.drawable.filter_thumb_sutro;
			    break;
			case 39:
			    thumb = R.drawable.filter_thumb_toastero;
			    break;
			case 40:
			    thumb = R.drawable.filter_thumb_walden;
			    break;
			case 41:
			    thumb = R.drawable.filter_thumb_xpro;
			    break;
			default:
				thumb = R.drawable.filter_thumb_original;
		}
		return thumb;
	}

	/**
	 * Returns a string resource id for the label; types with no case, such as 0 or 42, fall to
	 * filter_none.
	 */
	public static int FilterType2Name(int filterType) {
		int filter_name;
		switch (filterType){
			case 1:
				filter_name = R.string.filter_fairytale;
				break;
			case 2:
				filter_name = R.string.filter_sunrise;
				break;
			case 3:
				filter_name = R.string.filter_sunset;
				break;
			case 4:
				filter_name = R.string.filter_whitecat;
				break;
			case 5:
				filter_name = R.string.filter_blackcat;
				break;
			case 6:
				filter_name = R.string.filter_beauty;
				break;
			// Type 7 has its own name even though its thumbnail and color match type 6.
			case 7:
				filter_name = R.string.filter_skinwhiten;
				break;
			case 8:
				filter_name = R.string.filter_healthy;
				break;
			case 9:
				filter_name = R.string.filter_sweets;
				break;
			case 10:
				filter_name = R.string.filter_romance;
				break;
			case 11:
				filter_name = R.string.filter_sakura;
				break;
			case 12:
				filter_name = R.string.filter_warm;
				break;
			case 13:
				filter_name = R.string.filter_antique;
				break;
			case 14:
				filter_name = R.string.filter_nostalgia;
				break;
			case 15:
				filter_name = R.string.filter_calm;
				break;
			case 16:
				filter_name = R.string.filter_latte;
				break;
			case 17:
				filter_name = R.string.filter_tender;
				break;
			case 18:
				filter_name = R.string.filter_cool;
				break;
			case 19:
				filter_name = R.string.filter_emerald;
				break;
			case 20:
				filter_name = R.string.filter_evergreen;
				break;
			case 21:
				filter_name = R.string.filter_crayon;
				break;
			case 22:
				filter_name = R.string.filter_sketch;
				break;
			case 23:
			    filter_name = R.string.filter_amaro;
			    break;
			case 24:
				filter_name = R.string.filter_brannan;
				break;
			case 25:
			    filter_name = R.string.filter_brooklyn;
			    break;
			case 26:
			    filter_name = R.string.filter_Earlybird;
			    break;
			case 27:
			    filter_name = R.string.filter_freud;
			    break;
			case 28:
			    filter_name = R.string.filter_hefe;
			    break;
			case 29:
			    filter_name = R.string.filter_hudson;
			    break;
			case 30:
			    filter_name = R.string.filter_inkwell;
			    break;
			case 31:
			    filter_name = R.string.filter_kevin;
			    break;
			case 32:
			    filter_name = R.string.filter_lomo;
			    break;
			case 33:
			    filter_name = R.string.filter_n1977;
			    break;
			case 34:
			    filter_name = R.string.filter_nashville;
			    break;
			case 35:
			    filter_name = R.string.filter_pixar;
			    break;
			case 36:
			    filter_name = R.string.filter_rise;
			    break;
			case 37:
			    filter_name = R.string.filter_sierra;
			    break;
			case 38:
			    filter_name = R.string.filter_sutro;
			    break;
			case 39:
			    filter_name = R.string.filter_toastero;
			    break;
			case 40:
			    filter_name = R.string.filter_walden;
			    break;
			case 41:
			    filter_name = R.string.filter_xproii;
			    break;
			default:
				filter_name = R.string.filter_none;
		}
		return filter_name;
	}

	/**
	 * Returns a color resource id shared by a group of types. The adapter applies it to both the
	 * name bar and the selected overlay, so types in one group differ only in thumbnail and name.
	 */
	public static int FilterType2Color(int filterType){
		int color;
		switch (filterType){
			case 1:
				color = R.color.filter_color_blue;
				break;
			// Types 2 to 5 fall through to one tint; the same stacked-case pattern groups 6-8,
			// 10-12, 13-14, 15-17 and 19-20.
			case 2:
			case 3:
			case 4:
			case 5:
				color = R.color.filter_color_brown_light;
				break;
			case 6:
			case 7:
			case 8:
				color = R.color.filter_color_red;
				break;
			case 9:
				color = R.color.filter_color_red_dark;
				break;
			case 10:
			case 11:
			case 12:
				color = R.color.filter_color_pink;
				break;
			case 13:
			case 14:
				color = R.color.filter_color_green_dark;
				break;
			case 15:
			case 16:
			case 17:
				color = R.color.filter_color_brown;
				break;
			case 18:
				color = R.color.filter_color_blue_dark;
				break;
			case 19:
			case 20:
				color = R.color.filter_color_blue_dark_dark;
				break;
			// Types 23 through 41 all share one dark brown tint.
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			    color = R.color.filter_color_brown_dark;
			    break;
			// Types 21 and 22 have no case here, so, like 0 and unknown types, they get the light
			// grey tint; for example FilterType2Color(21) and FilterType2Color(0) return the same
			// id.
			default:
				color = R.color.filter_color_grey_light;
		}
		return color;
	}

}
