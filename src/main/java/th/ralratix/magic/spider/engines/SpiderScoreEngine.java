/*
 * Keeps a running score that initScore sets to 500 and that addScore never lets drop below zero,
 * and draws it as up to four digit sprites. initScore must run before drawScore, because it
 * creates the sprites that drawScore fills. drawScore picks one digit texture for each decimal
 * place and lays the digits from right to left.
 */
package th.ralratix.magic.spider.engines;

import org.bririno.opengl.TextureManager;
import org.bririno.opengl.globjects.GLSprite;

public class SpiderScoreEngine {
	private int mScore;
	private GLSprite[] mScoreNumbers = new GLSprite[5];

	public SpiderScoreEngine() {
	}

	public void initScore() {
		mScore = 500;
		// Creates sprites for four digit places, which are all the places drawScore uses.
		for (int i = 0; i < 4; i++) {
			mScoreNumbers[i] = new GLSprite();
			mScoreNumbers[i].setDepth(0.06f);
		}
	}

	public void addScore(int add) {
		mScore += add;

		// Clamps at zero: from 30, addScore(-50) gives -20, then 0.
		mScore = Math.max(mScore, 0);
	}

	public int calcScore() {
		return mScore;
	}

	public void drawScore() {
		int score, digitNumber;
		float prevPos;
		score = calcScore();
		digitNumber = 0;
		// The digit count follows the magnitude: 345 sets places 0 to 2 to 5, 4 and 3. A score of
		// 10000 or more shows only its lowest four digits.
		if (score >= 0) {
			mScoreNumbers[0].setTextureKey("time_" + score % 10);
			digitNumber++;
		}
		if (score >= 10) {
			mScoreNumbers[1].setTextureKey("time_" + score / 10 % 10);
			digitNumber++;
		}
		if (score >= 100) {
			mScoreNumbers[2].setTextureKey("time_" + score / 10 / 10 % 10);
			digitNumber++;
		}
		if (score >= 1000) {
			mScoreNumbers[3].setTextureKey("time_" + score / 10 / 10 / 10 % 10);
			digitNumber++;
		}

		// The ones place sits rightmost at x 590, and each higher place is 12 further left, all at
		// y 490.
		prevPos = 590;
		for (int i = 0; i < digitNumber; i++) {
			mScoreNumbers[i].setPositionToLeftTop(prevPos, 490,
					TextureManager.getTexttureId(mScoreNumbers[i].getTextureKey()).mBitmapWidth,
					TextureManager.getTexttureId(mScoreNumbers[i].getTextureKey()).mBitmapHeight);
			prevPos -= 12;
		}

		for (int i = 0; i < digitNumber; i++) {
			mScoreNumbers[i].repaint();
		}
	}
}
