package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.view.swing.SwingPeerFactory;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import java.awt.Color;

import unnamed.RectArea;
import unnamed.ViewCanvas;
import unnamed.ViewConstraint;
import unnamed.ViewPeerBuilder;
import unnamed.ViewType;

/**
 * 処理をピアに委譲するビュークラス。<br>
 *  
 */
public class DelegatingView extends ViewPeerBase {
	
	/**
	 * コンストラクタ
	 *
	 * @param builder ViewPeerBuilder
	 */
	public DelegatingView(ViewPeerBuilder builder) {
		this(builder,(RectArea)null,null,false);
	}
	
	/**
	 * コンストラクタ
	 *
	 * @param builder ViewPeerBuilder
	 * @param constraint ViewConstraint
	 * @param horizontal boolean
	 */
	public DelegatingView(ViewPeerBuilder builder,ViewConstraint constraint,boolean horizontal) {
		this(builder,(RectArea)null,constraint,horizontal);
	}
	
	/**
	 * コンストラクタ
	 *
	 * @param builder ViewPeerBuilder
	 * @param area RectArea
	 * @param constraint ViewConstraint
	 * @param horizontal boolean
	 */
	public DelegatingView(ViewPeerBuilder builder, RectArea area, ViewConstraint constraint, boolean horizontal) {
		super(builder, area, constraint, horizontal);
	}
	
	/**
	 * ピアに領域の生成を委譲する。<br>
	 * @param constraint ViewConstraint
	 * @param horizontal boolean
	 * @return RectArea
	 */
	@Override
	public RectArea createArea(ViewConstraint constraint, boolean horizontal) {
		// Each override forwards to the peer, so it must not be called before the peer exists.
		return getPeer().createArea(constraint, horizontal);
	}
	
	/**
	 * ピアの更新を委譲する。<br>
	 */
	@Override
	public void refreshPeer() {
		getPeer().refresh();
	}
	
	/**
	 * ViewTypeを得る。<br>
	 * @return ViewType
	 */
	@Override
	public ViewType getViewType() {
		return getPeer().getViewType();
	}
	
	/**
	 * Layerを設定する。<br>
	 * @param color Color
	 */
	@Override
	public void setLayer(Color color) {
		getPeer().setLayer(color);
	}
	
	public ViewCanvas getCanvas() {
		return getPeer().getCanvas();
	}
	
	private DelegateViewPeer getPeer() {
		// The cast requires the peer built for this view to be a DelegateViewPeer; any other peer
		// type fails here.
		return (DelegateViewPeer) uiViewPeer;
	}
	
    @Override
    protected SwingPeerFactory getPeerFactory() {
    	// The peer factory comes from the global view manager, not from the builder.
    	return SystemConfig.viewManager.getPeerFactory();
	}
}
