/*
 * Presents a structural feature as a model node: when it is activated, after the superclass
 * activation, it looks up the node of the feature's type in NodeRegistry and updates it if one is
 * registered.
 */
package unnamed;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UStructuralFeature;

/**
 * フィーチャーノード
 * 
 */
public class StructuralFeatureNode extends ModelElementPresenter {
	private UStructuralFeature feature = null;
	
	/**
	 * コンストラクタ。
	 * 
	 * @param me 対応づけるモデル要素
	 */
	public StructuralFeatureNode(UElement me) {
		super(me);
		// The element must be a UStructuralFeature, since the constructor casts it.
		feature = (UStructuralFeature) me;
	}
	
	@Override
	public void activate() {
		super.activate();
		refreshType();
	}
	
	
	/**
	 * タイプのノードを更新します。
	 */
	private void refreshType() {
		UClassifier uc = feature.getType();
		if(NodeRegistry.checker.isRegistered(uc)){
			NodeRegistry.getInstance().getNode(uc).update();
		}
	}
}
