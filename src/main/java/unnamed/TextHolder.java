/*
 * Holds a single TextView reference, the usual view-holder shape for a row that shows only one
 * text.
 */
package unnamed;

import android.widget.TextView;

class TextHolder
{
	TextView text;
}
