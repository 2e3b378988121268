/*
 * View that hosts a search panel and reports tagged values as its selection. The constructor
 * creates a SearchModel and passes it to a SearchPanel, which becomes both the added component and
 * the base component. getSelectedModels later reads the selected item from that same model.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jview.swing.SearchPanel;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UTaggedValue;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewBase;

/**
 * 検索ビュークラス.
 */
public class SearchView extends ViewBase {

    /** 検索モデルオブジェクト. */
    private SearchModel searchModel = null;

    /**
     * コンストラクタ.
     */
    public SearchView() {
        searchModel = new SearchModel();
        final SearchPanel searchViewComponent =
            new SearchPanel(searchModel);

        addComponent(searchViewComponent);
        setBaseComponent(searchViewComponent);
    }

    @Override
    public String getViewTitle() {
        return localize("projectview.view.search.label");
    }

    @Override
    public String getViewDescription() {
        return localize("projectview.view.search.tooltip");
    }

    /**
     * リソースから文字列を取得する。
     *
     * @param key キー
     * @return リソースより取得した文字列
     */
    private String localize(final String key) {
        // The title and tool tip come straight from the resources, with no fallback to the key.
        return AppEnvironment.getResources().getString(key);
    }

	@Override
	public Object[] getSelectedModels() {
		List selectedModels = new ArrayList();
		Object selected = this.searchModel.getSelectedItem();
		// A result node counts only if its value is a UTaggedValue, and a bare UTaggedValue counts
		// as it is. Any other selection, or none, gives an empty array, so the result never has
		// more than one element.
		if(selected instanceof SearchResultNode){
			Object value = ((SearchResultNode)selected).getValue();
			if(value instanceof UTaggedValue){
				selectedModels.add(value);
			}
		}else if(selected instanceof UTaggedValue){
			selectedModels.add(selected);
		}
		return selectedModels.toArray();
	}
}
