package JP.co.obnevio.caddies.jomt.jview;

import unnamed.ElementWrapper;
import unnamed.ViewInterface;

/**
 * ビューを制御するためのインターフェース。
 * 
 */
public interface ViewControl extends ViewInterface {

	/**
	 * このビューのモデル要素のラッパーを得る
	 * 
	 * @return 対応するモデル要素のラッパー
	 */
	public ElementWrapper getModel();

	/**
	 * 位置を設定する。
	 * 
	 * @param x
	 *            x座標
	 * @param y
	 *            y座標
	 */
	public void setPosition(int x, int y);

	/**
	 * ビューを更新する。
	 */
	void refresh();
}
