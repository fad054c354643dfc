package unnamed;

import android.content.DialogInterface;

/** Hears which item of a choice dialog was picked. */
public interface ChoiceListener extends DialogInterface.OnClickListener {
}
