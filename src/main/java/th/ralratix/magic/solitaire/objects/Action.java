/*
 * Plain record of one game move: a type code from the constants below plus four integer parameters
 * whose meaning depends on the type.
 */
package th.ralratix.magic.solitaire.objects;

public class Action {

	public static final int ACTION_TYPE_SLOT_TO_SLOT = 0;
	public static final int ACTION_TYPE_SLOT_TO_RESULT = 1;
	public static final int ACTION_TYPE_RESULT_TO_SLOT = 2;
	public static final int ACTION_TYPE_EXTRA_TO_RESULT = 3;
	public static final int ACTION_TYPE_EXTRA_TO_SLOT = 4;
	public static final int ACTION_TYPE_CHANGE_EXTRA = 5;
	
	public int mActionType;
	public int mParams1;
	public int mParams2;
	public int mParams3;
	public int mParams4;
	
}
