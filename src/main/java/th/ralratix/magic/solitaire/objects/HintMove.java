package th.ralratix.magic.solitaire.objects;

/**
 * Plain holder for a hint's source slot, target slot and mFromExtra value.
 */
public class HintMove {

	public int mFromSlotNumber;
	public int mToSlotNumber;
	public int mFromExtra;
	
}
