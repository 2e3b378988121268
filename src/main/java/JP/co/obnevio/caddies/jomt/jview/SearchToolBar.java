/*
 * Toolbar that searches the active diagram's presentations for the typed keyword, highlights
 * matching edges and steps forward or back through the hits. Each hit it lands on is selected and
 * scrolled into view. Presentation items are cached in matchList and reloaded only while
 * needsReload is set, which refreshMatches controls. The current position is stored per diagram in
 * SearchPositionRegistry, so each diagram resumes from its own index. Both stepping paths run
 * findMatches, sort the hits with positionComparator and move the index, asking for confirmation
 * on wrap-around. They then call selectElement, activateElement and scrollToPresentation in that
 * order.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.geom2D.Vec2d;
import JP.co.obnevio.caddies.golf.util.PropertyResource;
import JP.co.obnevio.caddies.jomt.jcontrol.ModifyNameCommand;
import JP.co.obnevio.caddies.jomt.jmodel.IBinaryRelationPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IClassifierRolePresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IFramePresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IJomtPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.ILabelPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.PresentationContext;
import JP.co.obnevio.caddies.jomt.jmodel.PresentationUtil;
import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jutil.PresentationTextUtil;
import JP.co.obnevio.caddies.jomt.jviewElement.EditingElement;
import JP.co.obnevio.caddies.jomt.jviewElement.TextViewElement;
import JP.co.obnevio.caddies.jomt.license.SearchPositionRegistry;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UComment;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import unnamed.ColorFactory;
import unnamed.CommandExecutor;
import unnamed.ComponentHost;
import unnamed.DiagramModel;
import unnamed.DiagramView;
import unnamed.PresentationItem;
import unnamed.SearchableEdge;

/**
 * 検索ツールバークラス。
 *
 * キーワード入力コンポーネントを持ち、ユーザの入力文字列に合致するプレゼンテーション
 * を探索してビューの表示域を移動する。検索既定を変更するには {@link OptionsDialog}
 * を表示する。
 */
public class SearchToolBar extends JToolBar implements ActionListener {

    private JButton closeButton = null; // 閉じるボタン
    JTextField keywordField = null; // キーワード入力
    private JButton previousButton = null;
    private JButton nextButton = null;

    /**
     * Cached presentation items of the diagram last loaded. It stays null until a search step
     * first loads it, and while null, findMatches returns no hits.
     */
    private java.util.List matchList;
    /**
     * Starts true so the first search step loads the items. refreshMatches can set it again to
     * force a reload.
     */
    private boolean needsReload = true; // 参照リストの再取得要否

    /**
     * Static switch, shared by every instance, for the console output of debugLog and
     * logSelection.
     */
    private static boolean debugEnabled = false;

    static void debugLog(String msg) {
        if (debugEnabled) {
            System.out.println(msg);
        }
    }

    /**
     * 要素の位置による並べ替え用Comparator実装。
     */
    private static final Comparator positionComparator = new PositionComparator();

    /**
     * SearchToolBarインスタンスを生成する。
     */
    public SearchToolBar() {
        // Components must exist before setVisible below, because the overridden setVisible calls
        // keywordField.requestFocus().
        initComponents();
        // The toolbar starts fixed in place and hidden. The setVisible(false) call still asks the
        // keyword field for focus.
        setFloatable(false);
        setVisible(false);
    }

    /**
     * このツールバーにコンポーネントを配置する。
     */
    private void initComponents() {
        createFields();
        createButtons();
    }

    /**
     * 入力用フィールドを構築する。
     */
    private void createFields() {
        closeButton = new JButton(ToolbarIcons.closeIcon());
        closeButton.setToolTipText(getResourceText("ui.search_toolbar.button.close.label"));
        closeButton.addActionListener(this);
        closeButton.setActionCommand("Close");
        closeButton.addKeyListener(new CloseKeyListener(this));
        add(closeButton);

        add(new JLabel(getResourceText("ui.search_toolbar.button.find.label")));
        keywordField = new JTextField();
        keywordField.addMouseListener(new KeywordMouseListener());
        keywordField.setActionCommand("Keyword");
        keywordField.setPreferredSize(new Dimension(200, 18));
        keywordField.addFocusListener(new KeywordFocusListener(this));
        keywordField.addKeyListener(new KeywordKeyListener(this));
        add(keywordField);
    }

    @Override
    public void setVisible(boolean isShow) {
        super.setVisible(isShow);
        keywordField.requestFocus();
        if (isShow == true) {
            // The highlight colour is read from the user properties each time the toolbar is
            // shown. A missing key, non-numeric text or any other exception falls back to 60, 255,
            // 60.
            try {
                PropertyResource lb = AppEnvironment.getUserProperties();
                int r = Integer.parseInt(lb.getString("jude.highlight_color.r"));
                int g = Integer.parseInt(lb.getString("jude.highlight_color.g"));
                int b = Integer.parseInt(lb.getString("jude.highlight_color.b"));
                // The colour is set through a static method on SearchableEdge rather than on each
                // item.
                SearchableEdge.setHighlightColor(ColorFactory.getInstance().getColor(r, g, b));
            } catch (Exception e) {
                SearchableEdge.setHighlightColor(ColorFactory.getInstance().getColor(60, 255, 60));
            }
        }
    }

    /**
     * アクションボタンを構築する。
     */
    private void createButtons() {
        previousButton = new JButton(getResourceText("ui.search_toolbar.button.previous.label"));
        previousButton.setToolTipText(getResourceText("ui.search_toolbar.button.previous.label"));
        previousButton.addActionListener(this);
        previousButton.setActionCommand("Previous");
        previousButton.addKeyListener(new PreviousKeyListener(this));
        add(previousButton);

        nextButton = new JButton(getResourceText("ui.search_toolbar.button.next.label"));
        nextButton.setToolTipText(getResourceText("ui.search_toolbar.button.next.label"));
        nextButton.addActionListener(this);
        nextButton.setActionCommand("Next");
        nextButton.addKeyListener(new NextKeyListener(this));
        add(nextButton);

        JButton optionsButton = new JButton(getResourceText("ui.search_toolbar.button.options.label"));
        optionsButton.setToolTipText(getResourceText("ui.search_toolbar.button.options.label"));
        optionsButton.addActionListener(this);
        optionsButton.setActionCommand("Options");
        optionsButton.addKeyListener(new OptionsKeyListener(this));
        add(nextButton);
        add(optionsButton);
    }

    /**
     * リソースから文字列を取得する。
     * 
     * @param key
     *            キー
     * @return リソースの文字列。リソースが取得できなかった場合はキー
     */
    private static String getResourceText(String key) {
        // Used for every label and tool tip here. A key missing from the resources shows as the
        // key text itself instead of failing.
        try {
            return (AppEnvironment.getResources().getString(key));
        } catch (MissingResourceException e) {
            return (key);
        }
    }

    /*
     * (非 Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event) {
        // Commands are the strings set with setActionCommand in createFields and createButtons.
        // Any other command does nothing.
        String action = event.getActionCommand();

        if (action.equals("Previous")) {
            goToPrevious();
        } else if (action.equals("Next")) {
            goToNext();
        } else if (action.equals("Options")) {
            showOptions();
        } else if (action.equals("Close")) {
            // 空のキーワードで照合してハイライトを解除する
            findMatches("");

            this.setVisible(false);
        }
    }

    /**
     * [次へ]キー（ボタン）を押下したときの処理。
     */
    final void goToNext() {
        // Steps forward in the view the controller reports as active.
        moveToMatch(SystemConfig.controller.getActiveView(), false);
    }

    /**
     * 次の要素へビューの表示域を変更する。
     * 
     * @param refreshOnly
     *            false 次の要素へ移動する場合（[次]ボタン押下時)
     *            <p>
     *            true 表示情報を更新する場合
     */
    private void moveToMatch(ActiveView view, boolean refreshOnly) {
        // With refreshOnly true, only highlights are re-evaluated and the editing element is
        // reactivated. The stored index, the selection and the scroll position are left alone.
        // Without a diagram editor shown there is nothing to search.
        if (view == null) {
            return;
        }
        UDiagram diagram = view.getDiagram();
        debugLog("\u25a0\u6b21\u3078" + SearchPositionRegistry.getInstance().getIndex(diagram));
        EditingElement currentEditingElement = view.getEditingElement();

        // 名称変更を確定する
        if (!refreshOnly) {
            // The pending name edit is committed before the editing element is switched off and
            // before the items are read.
            commitRename();
        }
        if (currentEditingElement != null) {
            // The editing element stays off after a normal step; only the refreshOnly path
            // switches it back on.
            currentEditingElement.setActive(false);
        }

        DiagramModel diagModel = view.getDiagramModel();

        // A reload runs between beginUpdate and endUpdate when a controller exists. The fresh list
        // goes through prepareItems before any matching.
        if (needsReload == true) {
            if (SystemConfig.controller != null) {
                SystemConfig.controller.beginUpdate();
            }

            matchList = diagModel.getPresentationItems();
            PresentationTextUtil.prepareItems(matchList);
            needsReload = false;

            if (SystemConfig.controller != null) {
                SystemConfig.controller.endUpdate();
            }
        }

        // Matching runs on every call, so highlights follow the current keyword even when
        // refreshOnly is set.
        Vector items = findMatches(keywordField.getText());
        // Sorting comes before indexing, so the stored index is a position in this order. If the
        // hits change between calls, the same index may point at a different item.
        Collections.sort(items, positionComparator);

        if (refreshOnly) {
            if (currentEditingElement != null) {
                currentEditingElement.setActive(true);
            }
            view.redraw();
            return;
        }
        // With no hits the user gets a message, focus returns to the keyword field and the view is
        // redrawn. The stored index is left unchanged.
        if (items.size() == 0) {
            UiMessages.showInfo("app", "diagram_search_not_found.message", (Object[]) null);
            keywordField.requestFocus();
            view.redraw();
            return;
        }

        // For example, a stored index of 1 with 3 hits becomes 2 and selects the third hit.
        int orgIndex = SearchPositionRegistry.getInstance().getIndex(diagram);
        int currentIndex = orgIndex;

        currentIndex++;
        // The new index is stored before the range checks, and the branches below overwrite it
        // when it is out of range.
        SearchPositionRegistry.getInstance().setIndex(diagram, currentIndex);

        // A negative result, from a stored index below -1, is clamped to the first hit without
        // asking.
        if (currentIndex < 0) {
            currentIndex = 0;
            SearchPositionRegistry.getInstance().setIndex(diagram, currentIndex);
        } else if (items.size() < currentIndex + 1) {
            currentIndex = 0;
            SearchPositionRegistry.getInstance().setIndex(diagram, currentIndex);
            if (UiMessages.showConfirm("app", "diagram_search_last.message") != JOptionPane.OK_OPTION) {
                SearchPositionRegistry.getInstance().setIndex(diagram, orgIndex);
                return;
            } else {
                keywordField.requestFocus();
            }
        }

        // The hit must carry a PresentationContext; the cast below depends on it.
        PresentationItem item = (PresentationItem) items.get(currentIndex);
        // The controller's model selection is applied first, then the diagram selection, then the
        // scroll, all for the same hit.
        selectElement(item);
        activateElement(view.getDiagramModel(), item, view);
        scrollToPresentation(diagModel.getVisibleRect(), ((PresentationContext) item.getContext()).getPresentation(), view);
    }

    private void commitRename() {
        // Runs a ModifyNameCommand through the shared CommandExecutor. It is built without
        // arguments, so the command itself decides what gets committed.
        ModifyNameCommand command = new ModifyNameCommand();
        CommandExecutor.getInstance().execute(command);
    }

    /**
     * 各要素との合致を調べる。
     * 
     * @param pattern
     *            キーワード
     * @return 合致した要素のVector。
     */
    private Vector findMatches(String pattern) {
        // A new Vector is returned on each call. With no cached list it is empty and no highlight
        // is touched.
        Vector patternMatches = new Vector();
        if (matchList == null) {
            return (patternMatches);
        }

        // ^^------------------------------------------------------------
        // 入力された値がパターンに合致するか調べる。

        if ("".equals(pattern)) {
            // キーワード未入力の場合
            Iterator it = matchList.iterator();
            // An empty keyword only clears highlights on SearchableEdge items and returns no hits.
            // Other items are neither matched nor changed.
            for (; it.hasNext();) {
                final Object object = it.next();
                if (object instanceof SearchableEdge) {
                    ((SearchableEdge) object).setHighlighted(false);
                }
            }
        } else {
            Iterator it = matchList.iterator();
            for (; it.hasNext();) {
                // In this branch every cached object is cast to PresentationItem.
                final PresentationItem item = (PresentationItem) it.next();
                // Items that are not displayed are skipped entirely: they are neither highlighted
                // nor returned.
                boolean isVisible = item.isDisplayed();
                if (isVisible == true) {
                    if (item instanceof SearchableEdge) {
                        // An edge gets a highlight decision only when it has both a context and an
                        // element. Otherwise its highlight is left as it was, and only the
                        // search-text check below applies.
                        if (item.getContext() != null && item.getElement() != null) {
                            PresentationContext context = (PresentationContext) item.getContext();
                            // Items whose context owner is "spec" or "real" skip everything after
                            // this point, so they are never highlighted or returned.
                            if ("spec".equals(context.getOwner())) {
                                continue;
                            } else if ("real".equals(context.getOwner())) {
                                continue;
                            }

                            final String matchTarget;
                            // Comments are matched on their comment text and other models on their
                            // display name. The KeywordMatcher result sets the highlight directly,
                            // so an edge that no longer matches is switched off.
                            if (context.getModel() instanceof UComment) {
                                matchTarget = ((SearchableEdge) item).getCommentText();
                            } else {
                                matchTarget = PresentationTextUtil.getDisplayName(item.getElement(),true);
                            }
                            ((SearchableEdge) item).setHighlighted(KeywordMatcher.matches(matchTarget, pattern));
                        }
                    }

                    // The hit list is decided apart from the highlight, using the item's search
                    // text. An empty search text never counts as a hit.
                    String text = PresentationTextUtil.getSearchText(item);
                    if ("".equals(text)) {
                        continue;
                    }
                    if (KeywordMatcher.matches(text, pattern)) {
                        patternMatches.add(item);
                    }
                }
            }
        }
        debugLog("\u25a0\u30d2\u30c3\u30c8\u4ef6\u6570=" + patternMatches.size());
        return patternMatches;
    }

    final void goToPrevious() {
        // Mirrors moveToMatch in the backward direction, with three differences. It does not
        // commit a rename, does not toggle the editing element and has no refresh-only mode.
        ActiveView view = SystemConfig.controller.getActiveView();
        if (view == null) {
            return;
        }
        UDiagram diagram = view.getDiagram();
        debugLog("\u25a0\u524d\u3078" + SearchPositionRegistry.getInstance().getIndex(diagram));
        DiagramModel diagModel = view.getDiagramModel();

        if (needsReload == true) {
            if (SystemConfig.controller != null) {
                SystemConfig.controller.beginUpdate();
            }

            matchList = diagModel.getPresentationItems();

            PresentationTextUtil.prepareItems(matchList);
            needsReload = false;

            if (SystemConfig.controller != null) {
                SystemConfig.controller.endUpdate();
            }
        }

        Vector items = findMatches(keywordField.getText());
        Collections.sort(items, positionComparator);

        // With no hits the user gets a message and focus returns to the field, but there is no
        // redraw and the index is unchanged.
        if (items.size() == 0) {
            UiMessages.showInfo("app", "diagram_search_not_found.message", (Object[]) null);
            keywordField.requestFocus();
            return;
        }

        int orgIndex = SearchPositionRegistry.getInstance().getIndex(diagram);
        int currentIndex = orgIndex;

        // For example, a stored index of 2 with 5 hits becomes 1, the second hit.
        currentIndex--;
        SearchPositionRegistry.getInstance().setIndex(diagram, currentIndex);

        // Before the first hit the index wraps to the last one after confirmation, so stored 0
        // with 5 hits gives 4. If the user declines, the old index is restored and nothing is
        // selected.
        if (currentIndex < 0) {
            currentIndex = items.size() - 1;
            SearchPositionRegistry.getInstance().setIndex(diagram, currentIndex);
            if (UiMessages.showConfirm("app", "diagram_search_top.message") != JOptionPane.OK_OPTION) {
                SearchPositionRegistry.getInstance().setIndex(diagram, orgIndex);
                return;
            } else {
                keywordField.requestFocus();
            }
        } else if (items.size() < currentIndex + 1) {
            currentIndex = items.size() - 1;
            SearchPositionRegistry.getInstance().setIndex(diagram, currentIndex);
        }

        PresentationItem item = (PresentationItem) items.get(currentIndex);
        selectElement(item);
        activateElement(view.getDiagramModel(), item, view);
        scrollToPresentation(diagModel.getVisibleRect(), ((PresentationContext) item.getContext()).getPresentation(), view);
    }

    /**
     * オプションダイアログを表示する。
     */
    final void showOptions() {
        debugLog("\u25a0\u30aa\u30d7\u30b7\u30e7\u30f3\u8868\u793a");
        // The dialog's owner is the main view's window, reached through ComponentHost and cast to
        // Frame. OptionsDialog.getInstance supplies the dialog for that frame.
        Frame cFrame = (Frame) ((ComponentHost) SystemConfig.controller.getMainView().getComponent()).getOwnerWindow();
        OptionsDialog dlg = OptionsDialog.getInstance(cFrame);
        dlg.setVisible(true);
    }

    /**
     * 検索されたアイテムを選択状態にする。
     * 
     * @param item
     *            選択するアイテム
     */
    private static void selectElement(PresentationItem item) {
        // The model comes from the item's context. If that model is null, the context's owner is
        // tried when it is itself a PresentationContext. Models that are not UModelElement are
        // never selected.
        if (item != null) {
            PresentationContext context = (PresentationContext) item.getContext();
            // A null context fails this test even though the cast above succeeds, so items without
            // a context select nothing.
            if (context instanceof PresentationContext) {
                UElement me = context.getModel();
                if (me instanceof UModelElement) {
                    SystemConfig.controller.selectModel((UModelElement) me);
                } else if (me == null) {
                    Object obj = context.getOwner();
                    if (obj instanceof PresentationContext) {
                        me = ((PresentationContext) obj).getModel();
                        if (me instanceof UModelElement) {
                            SystemConfig.controller.selectModel((UModelElement) me);
                        }
                    }
                }
            }
        }
    }

    /**
     * 要素をアクティベートする。
     * 
     * @param item
     */
    private static void activateElement(DiagramModel diagramModel,
            PresentationItem item, ActiveView view) {
        // The diagram selection is cleared first, so the hit is the only selected item when the
        // view is redrawn.
        diagramModel.clearSelection();
        item.setSelected(true);
        view.redraw();

        logSelection(item);
    }

    /**
     * 選択アイテムのログを標準出力に送る。
     * 
     * @param item
     *            選択アイテム
     */
    private static void logSelection(PresentationItem item) {
        // Prints only when debugEnabled is set. A presentation that is not a label is treated as a
        // binary relation, and its name label is printed. Text elements also print their node
        // coordinates.
        if (debugEnabled) {
            IUPresentation presentation = ((PresentationContext) item.getContext()).getPresentation();
            if (item instanceof TextViewElement) {
                if (presentation instanceof ILabelPresentation) {
                    System.out.println("[\u9078\u629e]=" + item.getClass().getName()
                            + " [\u30e9\u30d9\u30eb]="
                            + ((ILabelPresentation) presentation).getLabel()
                            + " GNODE\u4f4d\u7f6e=(" + ((TextViewElement) item).nodeX
                            + "," + ((TextViewElement) item).nodeY + ")"
                            + " PS\u4f4d\u7f6e"
                            + ((IJomtPresentation) ((PresentationContext) item.getContext()).getPresentation())
                                    .getLocation());
                } else {
                    System.out.println("[\u9078\u629e]=" + item.getClass().getName()
                            + " [\u30e9\u30d9\u30eb]="
                            + ((IBinaryRelationPresentation) presentation).getNamePresentation()
                                    .getLabel()
                            + " GNODE\u4f4d\u7f6e=(" + ((TextViewElement) item).nodeX
                            + "," + ((TextViewElement) item).nodeY + ")"
                            + " PS\u4f4d\u7f6e"
                            + ((IJomtPresentation) ((PresentationContext) item.getContext()).getPresentation())
                                    .getLocation());
                }
            } else {
                if (presentation instanceof ILabelPresentation) {
                    System.out.println("[\u9078\u629e]=" + item.getClass().getName()
                            + " [\u30e9\u30d9\u30eb]="
                            + ((ILabelPresentation) presentation).getLabel()
                            + " PS\u4f4d\u7f6e"
                            + ((IJomtPresentation) ((PresentationContext) item.getContext()).getPresentation())
                                    .getLocation());
                } else {
                    System.out.println("[\u9078\u629e]=" + item.getClass().getName()
                            + " [\u30e9\u30d9\u30eb]="
                            + ((IBinaryRelationPresentation) presentation).getNamePresentation()
                                    .getLabel()
                            + " PS\u4f4d\u7f6e"
                            + ((IJomtPresentation) ((PresentationContext) item.getContext()).getPresentation())
                                    .getLocation());
                }
            }
        }
    }

    /**
     * ビューの表示域を指定のプレゼンテーションに合わせる。
     * 
     * @param viewport
     *            表示域
     * @param presentation
     *            スクロールが必要なプレゼンテーション
     * @param currentView
     *            カレントディアグラムのビュー
     */
    private static void scrollToPresentation(Rectangle viewport,
            IUPresentation presentation, ActiveView currentView) {

        // All coordinates here are at 100% scale. A null bound means no scroll; a straight line's
        // bound has no height or width.
        List tempList = new ArrayList();
        tempList.add(presentation);
        // The bounds are computed over a one-element list holding just this presentation.
        Rectangle2D boundRect = PresentationUtil.getBoundsRect(tempList, true);
        if (boundRect == null) {
            return;
        }

        // ^^------------------------------------------------------------
        // 表示域・要素位置の情報を得る

        // 現在表示域の左上座標（倍率100%換算）
        double currentX = currentView.getViewState().getX();
        double currentY = currentView.getViewState().getY();

        // 現在の表示域サイズ（倍率100%換算）
        ((DiagramView) currentView.getDiagramModel()).getViewSize();
        JScrollBar hScrollBar = currentView.getHorizontalScrollBar();
        double hHeight = 0;
        // Each scroll bar's size is 0 when that bar is absent. Both are subtracted from the
        // visible size below.
        if (hScrollBar != null) {
            hHeight = hScrollBar.getHeight();
        }
        JScrollBar vScrollBar = currentView.getVerticalScrollBar();
        double vWidth = 0;
        if (vScrollBar != null) {
            vWidth = vScrollBar.getWidth();
        }

        double zoom = currentView.getViewState().getScale();
        // For example, a viewport 1000 pixels wide at scale 2 with a 20 pixel vertical bar gives
        // 1000 / 2 - 20 = 480.
        double currentWidth = (viewport.getWidth() / zoom) - vWidth;
        double currentHeight = (viewport.getHeight() / zoom) - hHeight;

        // ModelElementの領域（倍率100%換算）
        double contentsWidth = boundRect.getWidth();
        double contentsHeight = boundRect.getHeight();

        // ^^------------------------------------------------------------
        // プレゼンテーションが見えるように位置を調整する

        // 表示域の座標のスクロールが必要な場合に値を入れる。
        double scrollX = 0d;
        double scrollY = 0d;

        // An element wider than the view scrolls only when its left edge is outside the view. It
        // then moves so that edge lands at the view's left.
        if (currentWidth < contentsWidth) {
            // 表示域より要素幅のほうが大きい場合
            if (!(currentX <= boundRect.getX() && boundRect.getX() <= currentX + currentWidth)) {
                // 要素の左辺が表示域にない場合
                scrollX = boundRect.getX() - currentX;
            }
        } else {
            // 要素幅が表示域の幅以下の場合
            if (currentX < boundRect.getX() && boundRect.getX() + boundRect.getWidth() < currentX + currentWidth) {
                // 要素の幅が全て表示範囲に収まっている場合。ここではスクロールしない。
                scrollX = 0;
            } else if (boundRect.getX() < currentX) {
                // The left edge is off to the left, so for example a view at x 100 and an element
                // at x 50 give scrollX -50.
                scrollX = boundRect.getX() - currentX;
            } else if (currentX + currentWidth < boundRect.getX() + boundRect.getWidth()) {
                // 要素の右辺よりも表示域のサイズが小さい場合
                scrollX = boundRect.getX() + boundRect.getWidth()
                        - (currentX + currentWidth);
                // For example, view x 100 and width 500 with an element at x 550, width 100, give
                // 650 - 600 = 50. The shift is dropped if it would push the left edge out, which
                // is when the element x is below 100 + scrollX.
                if (boundRect.getX() < currentX + scrollX) {
                    // スクロールすると要素の左辺より左に出てしまう場合
                    scrollX = 0;
                }
            }
        }

        if (currentHeight < contentsHeight) {
            if (!(currentY <= boundRect.getY() && boundRect.getY() <= currentY + currentHeight)) {
                // 要素の上辺が表示域にない場合
                scrollY = boundRect.getY() - currentY;
            }
        } else {
            // The vertical axis follows the same rules, except that classifier roles and frames
            // never scroll down to reveal their bottom edge.
            if (currentY < boundRect.getY() && boundRect.getY() + boundRect.getHeight() < currentY + currentHeight) {
                // 要素の高さが全て表示範囲に収まっている場合。ここではスクロールしない。
                scrollY = 0;
            } else if (boundRect.getY() < currentY) {
                // 要素の上辺より上に出てしまう場合
                scrollY = boundRect.getY() - currentY;
            } else if (!(presentation instanceof IClassifierRolePresentation)
                    && !(presentation instanceof IFramePresentation)
                    && currentY + currentHeight < boundRect.getY() + boundRect.getHeight()) {
                // 要素の下限より表示域のサイズが小さい場合 クラスロールとフレームの場合はスクロールしない。
                scrollY = boundRect.getY() + boundRect.getHeight() - (currentY + currentHeight);
                if (boundRect.getY() < currentY + scrollY) {
                    // スクロールすると要素の上辺より上に出てしまう場合
                    scrollY = 0;
                }
            }
        }

        // 新位置（倍率100%換算）
        if (scrollX != 0 || scrollY != 0) {
            // The scroll is applied as a relative offset in 100% units, only when either axis
            // changed, and is followed by a redraw.
            currentView.scrollBy(new Vec2d(scrollX, scrollY));
            currentView.redraw();
        }
    }

    /**
     * キーワードを設定する。
     * 
     * @param keyword
     *            キーワード
     */
    public void setKeyword(String keyword) {
        // Sets only the text. Highlights and hits change on the next step or refresh.
        keywordField.setText(keyword);
    }

    /**
     * 合致リストの再取得要否を設定し、表示中であれば表示情報を更新する。
     */
    public void refreshMatches(ActiveView view, boolean refresh) {
        // True makes the next search reload the items from the diagram model. While the toolbar is
        // shown, moveToMatch runs in refresh mode and updates the highlights without moving the
        // selection or the index.
        needsReload = refresh;
        if (isVisible()) {
            moveToMatch(view, true);
        }
    }

}
