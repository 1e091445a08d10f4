/*
 * Draws the extra card area: a closed pile sprite, up to three fanned open sprites at fixed screen
 * spots 20 px apart, and a hidden sprite under the first open one that shows the card behind it.
 * mDrawOpenCardNumber says how many open sprites are drawn and which is on top, and mHiddenExist
 * says whether the hidden sprite is drawn. Texture keys are made from the card texture format and
 * the serial plus one. initSprites must run before any other method, since they all use the
 * sprites.
 */
package th.ralratix.magic.solitaire.objects;

import th.ralratix.magic.solitaire.engines.SolitaireMainEngine;

public class ExtraCardSlot {

	private CardSprite mClosedSprite;
	private CardSprite mOpenSprite1;
	private CardSprite mOpenSprite2;
	private CardSprite mOpenSprite3;
	/**
	 * Shares the first open sprite's spot at a lower depth (0.2 against 0.21), so it shows only
	 * when that sprite is dragged away.
	 */
	private CardSprite mHiddenSprite;

	/**
	 * Sprites 1 to n are drawn, and sprite n is the top card that can be dragged.
	 */
	private int mDrawOpenCardNumber;

	private boolean mHiddenExist = false;

	public ExtraCardSlot() {

	}

	public void setDrawOpenCardNumer(int n) {
		mDrawOpenCardNumber = n;
	}

	/**
	 * Depth rises 0.21, 0.22, 0.23 and y steps 166, 186, 206, so each later card in the fan draws
	 * over the one before it.
	 */
	public void initSprites() {
		mClosedSprite = new CardSprite();
		mClosedSprite.setDepth(0.2f);
		mClosedSprite.setTextureKey(SolitaireMainEngine.getCardBackTextureString());
		mClosedSprite.setPositionToLeftTop(905, 18, CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);

		mHiddenSprite = new CardSprite();
		mHiddenSprite.setDepth(0.2f);
		mHiddenSprite.setPositionToLeftTop(905, 166, CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);

		mOpenSprite1 = new CardSprite();
		mOpenSprite1.setDepth(0.21f);
		mOpenSprite1.setPositionToLeftTop(905, 166, CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);

		mOpenSprite2 = new CardSprite();
		mOpenSprite2.setDepth(0.22f);
		mOpenSprite2.setPositionToLeftTop(905, 186, CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);

		mOpenSprite3 = new CardSprite();
		mOpenSprite3.setDepth(0.23f);
		mOpenSprite3.setPositionToLeftTop(905, 206, CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);

	}

	/**
	 * Only the number of arguments is used.
	 */
	public void setOpenSprites(int... param) {
		mDrawOpenCardNumber = param.length;
	}

	public void setOpenSprites(ExtraCardGroup group, CardObject hiddenCard) {
		// Sprites past the count keep their old textures but are not drawn.
		mDrawOpenCardNumber = group.getCardsNumber();
		if (mDrawOpenCardNumber > 0) {
			// Texture key is the chosen card set plus serial + 1 in two digits; serial 6 gives "a07".
			mOpenSprite1.setTextureKey(String.format(SolitaireMainEngine.getCardTextureString(), group
					.getCard(0).getSerialNumber() + 1));

		}
		if (mDrawOpenCardNumber > 1) {
			mOpenSprite2.setTextureKey(String.format(SolitaireMainEngine.getCardTextureString(), group
					.getCard(1).getSerialNumber() + 1));

		}
		if (mDrawOpenCardNumber > 2) {
			mOpenSprite3.setTextureKey(String.format(SolitaireMainEngine.getCardTextureString(), group
					.getCard(2).getSerialNumber() + 1));

		}

		if (hiddenCard != null) {
			mHiddenExist = true;
			mHiddenSprite.setTextureKey(String.format(SolitaireMainEngine.getCardTextureString(), hiddenCard
					.getSerialNumber() + 1));
		} else {
			mHiddenExist = false;
		}

	}

	public void draw() {
		// The closed pile is drawn every time.
		mClosedSprite.repaint();
		if (mHiddenExist) {
			mHiddenSprite.repaint();
		}

		if (mDrawOpenCardNumber > 0) {
			mOpenSprite1.repaint();
		}
		if (mDrawOpenCardNumber > 1) {
			mOpenSprite2.repaint();

		}
		if (mDrawOpenCardNumber > 2) {
			mOpenSprite3.repaint();
		}
	}

	public boolean ptInCloseCard(float x, float y) {
		return mClosedSprite.ptInRect(x, y);
	}

	public int getDrawNumber() {
		return mDrawOpenCardNumber;
	}

	/**
	 * Returns the highest drawn sprite, or null when none is open.
	 */
	public CardSprite getLastOpenSpriteCard() {
		if (mDrawOpenCardNumber > 2) {
			return mOpenSprite3;
		} else if (mDrawOpenCardNumber > 1) {
			return mOpenSprite2;
		} else {
			if (mDrawOpenCardNumber > 0) {
				return mOpenSprite1;
			} else {
				return null;
			}
		}
	}

	public boolean ptInOpenCard(float x, float y) {
		if (getLastOpenSpriteCard() != null) {
			return getLastOpenSpriteCard().ptInRect(x, y);
		}
		return false;
	}

	/**
	 * Needs at least one open sprite, since getLastOpenSpriteCard returns null otherwise.
	 */
	public void moveLastCard(float dx, float dy) {
		getLastOpenSpriteCard().move(dx, dy);
	}

	/**
	 * After the top is removed, an empty fan with a hidden card pulls that card up into sprite 1,
	 * and behindCardObject, if not null, becomes the new hidden card. Example: count 1 with a
	 * hidden card falls to 0, then sprite 1 takes the hidden texture and the count is 1 again.
	 */
	public void removeOpenCard(CardObject behindCardObject) {
		mDrawOpenCardNumber --;
		if(mDrawOpenCardNumber == 0 && mHiddenExist){
			mOpenSprite1.setTextureKey(mHiddenSprite.getTextureKey());
			mDrawOpenCardNumber = 1;
			if(behindCardObject != null){
				mHiddenExist = true;
				mHiddenSprite.setTextureKey(String.format(SolitaireMainEngine.getCardTextureString(), behindCardObject.getSerialNumber() + 1));
			}
			else{
				mHiddenExist = false;
			}
		}
	}

	public void setHiddenExist(boolean exist) {
		mHiddenExist = exist;
	}

	/**
	 * Puts the open sprites back to their rest depths and spots after a drag; textures are left as
	 * they are.
	 */
	public void returnOpenSprites() {
		mOpenSprite1.setDepth(0.21f);
		mOpenSprite1.setPositionToLeftTop(905, 166, CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);

		mOpenSprite2.setDepth(0.22f);
		mOpenSprite2.setPositionToLeftTop(905, 186, CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);

		mOpenSprite3.setDepth(0.23f);
		mOpenSprite3.setPositionToLeftTop(905, 206, CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);
	}

	public void changeCloseCardToEmpty(){
		mClosedSprite.setTextureKey("extra_card_empty");
	}

	public void changeCloseCardToFill(){
		mClosedSprite.setTextureKey(SolitaireMainEngine.getCardBackTextureString());
	}
	
	/**
	 * Writes the card into the next free sprite; with a count of 2 or more it always writes sprite
	 * 3.
	 */
	public void addOpenCard(int cardSerialNumber){
		if(mDrawOpenCardNumber == 0){
			mOpenSprite1.setTextureKey(String.format(SolitaireMainEngine.getCardTextureString(), cardSerialNumber + 1));
		}
		else if(mDrawOpenCardNumber == 1){
			mOpenSprite2.setTextureKey(String.format(SolitaireMainEngine.getCardTextureString(), cardSerialNumber + 1));
		}
		else{
			mOpenSprite3.setTextureKey(String.format(SolitaireMainEngine.getCardTextureString(), cardSerialNumber + 1));
		}
		mDrawOpenCardNumber++;
	}
	
	/**
	 * Puts a card at the bottom of the fan: the old first card's texture moves to the hidden
	 * sprite, and the count stays the same unless it was zero.
	 */
	public void insertCard(int cardSerialNumber){
		if(mDrawOpenCardNumber > 0){
			mHiddenExist = true;
			mHiddenSprite.setTextureKey(mOpenSprite1.getTextureKey());
			mOpenSprite1.setTextureKey(String.format(SolitaireMainEngine.getCardTextureString(), cardSerialNumber + 1));
		}
		else{
			mHiddenExist = false;
			mOpenSprite1.setTextureKey(String.format(SolitaireMainEngine.getCardTextureString(), cardSerialNumber + 1));
			mDrawOpenCardNumber = 1;
		}

	}
	
	public void changeCardBackground(String textureName){
		changeCloseCardToFill();
	}

}
