/*
 * Adds a content-assist popup to in-place label editing on top of a text view element. startAssist
 * must run first. It builds the popup and stores the provider factory, settings and callback.
 * Under a Swing management peer it also hooks listeners to the main frame. Until then
 * isAssistEnabled is false and the guarded assist calls return early. setEditing swaps the display
 * element for the editor element and attaches the editor's key handler, which is given this object
 * as its assist handler; leaving edit mode ends the assist and detaches the frame listeners.
 * showAssist creates a provider at the start of a session, places the list from the editor bounds
 * divided by the view scale and shows it, while changeAssistState drives visibility and disposes
 * the provider on END.
 */
package JP.co.obnevio.caddies.jomt.jviewElement;

import JP.co.obnevio.caddies.jomt.jmodel.PresentationContext;
import JP.co.obnevio.caddies.jomt.jview.ManagementViewPeer;
import JP.co.obnevio.caddies.jomt.jview.swing.SwingManagementViewPeer;
import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jutil.TextMetrics;

import java.awt.Container;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.ListCellRenderer;
import javax.swing.text.JTextComponent;

import unnamed.AssistCallback;
import unnamed.AssistClient;
import unnamed.AssistContext;
import unnamed.AssistHandler;
import unnamed.AssistItem;
import unnamed.AssistMode;
import unnamed.AssistPopup;
import unnamed.AssistProvider;
import unnamed.AssistProviderFactory;
import unnamed.AssistSettings;
import unnamed.AssistState;
import unnamed.CoordinateSystem;
import unnamed.EditorContainer;
import unnamed.EditorTextArea;
import unnamed.EditorTextField;
import unnamed.EditorWrapper;

/**
 * 編集補助機能を持ったテキスト要素クラス
 *
 */
public abstract class ContentAssistTextElement
    extends TextViewElement
    implements AssistClient, AssistHandler {
    /**
     * コンストラクター
     */
    public ContentAssistTextElement() {
        super();
    }

    /**
     * コンストラクター
     * @param ctx PresentationContext
     */
    public ContentAssistTextElement(PresentationContext ctx) {
        super(ctx);
    }

    /**
     * エディターのテキストを設定します。
     * @param text エディターのテキスト
     */
    @Override
    public void setEditorText(String text) {
        // The base class is updated first; the Swing component receives the text only when it
        // differs from what it already holds, so an unchanged value causes no setText call on the
        // component.
        super.setEditorText(text);
        Object component = ((EditorWrapper)editorWrapper).getComponent();
        String old = ((JTextComponent)component).getText();
        if ((old == null) || !old.equals(text)) {
            // The two editor subclasses get their two-argument setText with false; any other
            // JTextComponent gets the standard setText.
            if (component instanceof EditorTextArea) {
                ((EditorTextArea)component).setText(text, false);
            } else if (component instanceof EditorTextField) {
                ((EditorTextField)component).setText(text, false);
            } else {
                ((JTextComponent)component).setText(text);
            }
        }
    }

    /**
     * エディターのフォントを設定します。
     * @param font エディターのフォント
     */
    @Override
    public void setEditorFont(Font font) {
        // The component is given labelFont, the same field computeListX measures text with, rather
        // than the argument itself.
        super.setEditorFont(font);
        ((EditorWrapper)editorWrapper).getComponent().setFont(labelFont);
    }

    /**
     * 編集状態を変更します。
     * @param editing 編集中の場合は true
     */
    @Override
    public void setEditing(boolean editing) {
        // Returns on a non-editable or inactive element, or when the requested state is already in
        // effect, so the key listener is only added or removed on a real transition.
        if (!editable || !isActive() || editorElement.isEditing() == editing) {
            return;
        }
        editorElement.setEditing(editing);
        JTextComponent editingComp = ((EditorWrapper)editorWrapper).getComponent();
        EditorKeyHandler keyHandler = editorElement;
        // Entering edit mode: the editor element replaces the display element, and in CAD_EDITABLE
        // mode the list opens at once with empty text, which makes computeListX use a zero content
        // width.
        if (editing) {
            removeElement(displayElement);
            addElement(editorElement);
            addLinkedElement(editorElement);
            editingComp.addKeyListener(keyHandler);
            if (isAssistEnabled()
                && AssistMode.CAD_EDITABLE == assistPopup.getMode()) {
                showAssist("");
            }
        } else {
            // Leaving edit mode reverses the swap, moves the assist to END, which disposes the
            // provider when assist is enabled, and detaches the frame listeners.
            removeElement(editorElement);
            removeLinkedElement(editorElement);
            addElement(displayElement);
            editingComp.removeKeyListener(keyHandler);
            changeAssistState(AssistState.CAS_END);
            removeFrameListeners();
        }
        // Runs after either transition, so the key handler refers back to this element whichever
        // way editing changed.
        keyHandler.setAssistHandler(this);
        return;
    }

    /**
     * 親コンポーネントの要素を再配置します。
     */
    private void repaintParent() {
        // Relayout and repaint happen only when the editor component sits directly in an
        // EditorContainer; a null parent or any other container is skipped.
        Container con = editorElement.getEditor().getComponent().getParent();
        if ((con == null) || !(con instanceof EditorContainer)) {
            return;
        }
        EditorContainer container = (EditorContainer)con;
        container.invalidateElements();
        container.layoutElements();
        container.repaint();
    }

    /**
     * 編集補助リスト
     */
    private AssistPopup assistPopup;

    /**
     * アシスト種別
     */
    private AssistSettings assistSettings;

    /**
     * アシスト状態
     */
    private AssistState assistState = AssistState.CAS_NONE;

    /**
     * アシストプロバイダファクトリ
     */
    private AssistProviderFactory providerFactory;

    /**
     * アシストプロバイダ
     */
    private AssistProvider assistProvider;

    /**
     * システムのレンダラーを使って編集補助リストを開始します。
     * @param factory プロバイダファクトリ
     * @param mode 編集補助機能モード
     * @param settings アシスト種別
     */
    public void startAssist(
        AssistProviderFactory factory, AssistMode mode, AssistSettings settings,
        ListCellRenderer renderer) {
        // Passes a null callback, so acceptItem then only ends editing.
        startAssist(factory, mode, settings, renderer, null);
    }

    /**
     * 編集補助リストを開始します。
     * @param factory プロバイダファクトリ
     * @param mode 編集補助機能モード
     * @param settings アシスト種別
     * @param renderer リストレンダラー
     * @param callback 選択コールバック
     */
    public void startAssist(
        AssistProviderFactory factory, AssistMode mode, AssistSettings settings,
        ListCellRenderer renderer, AssistCallback callback) {
        // In a headless environment no popup is made, so isAssistEnabled stays false and every
        // call it guards does nothing.
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        // Each call replaces the popup with a new one anchored to the editor element; a null
        // renderer leaves the popup's own renderer in place.
        assistPopup = new AssistPopup(mode);
        assistPopup.setAnchor(editorElement);
        if (null != renderer) {
            assistPopup.setRenderer(renderer);
        }
        assistSettings = settings;
        providerFactory = factory;
        assistCallback = callback;
        ManagementViewPeer management = SystemConfig.application.getViewManager().getManagementViewPeer();
        // Frame move and window listeners are added only under a Swing management peer. A call
        // replaces the pair of the call before, and the end of the edit removes it.
        if (management instanceof SwingManagementViewPeer) {
            SwingManagementViewPeer peer = (SwingManagementViewPeer)management;
            JFrame jFrame = (JFrame)peer.getFrameWrapper().getComponent();
            // Listeners from an earlier call are taken off the previously stored frame before the
            // field is pointed at the current one.
            removeFrameListeners();
            assistFrame = jFrame;

            jFrame.addComponentListener(
            frameMoveListener = new FrameMoveListener(this));

            jFrame.addWindowListener(
             frameWindowListener = new FrameWindowListener(this));
        }
    }

    /**
     * The main frame and the listeners that startAssist added to it.
     */
    private JFrame assistFrame;
    /**
     * Kept in fields so the very instances that were added can be passed to the remove calls.
     */
    private FrameMoveListener frameMoveListener;
    private FrameWindowListener frameWindowListener;

    /**
     * Does nothing until a Swing-peer startAssist has stored a frame; the fields are not cleared,
     * so later calls repeat the removal, which AWT ignores for listeners that are not registered.
     */
    private void removeFrameListeners() {
        if (assistFrame != null) {
            assistFrame.removeComponentListener(frameMoveListener);
            assistFrame.removeWindowListener(frameWindowListener);
        }
    }

    /**
     * フレームの移動等でアシストリストが表示中かもしれない場合
     * 一度閉じます。
     */
    final void hideAssistIfShown() {
        // Only SHOW is moved to HIDE; a list already hidden, ended or never shown keeps its state.
        if (AssistState.CAS_SHOW == assistState) {
            changeAssistState(AssistState.CAS_HIDE);
        }
    }

    /**
     * アシスト種別を返します。
     * @return アシスト種別
     */
    public AssistSettings getAssistSettings() {
        // Returns null whenever assist is disabled, even if settings were stored.
        return (isAssistEnabled() ? assistSettings : null);
    }

    /**
     * 編集補助のリストが動作可能な状態か判定します。
     * @return 編集補助のリストが動作可能な状態の場合は true
     */
    public boolean isAssistEnabled() {
        // Both the preference and a started popup are needed; turning the preference off disables
        // assist at once without clearing any field.
        return (SystemConfig.preferences.getBoolean("diagram.editor.content_assist")
                && (null != assistPopup));
    }

    /**
     * アシストリストの内容を更新します。
     * @param context コンテキスト
     * @param text テキスト
     */
    public void updateAssistList(AssistContext context, String text) {
        if (null != assistPopup) {
            // Needs a provider, which only showAssist creates.
            List list = assistProvider.getCandidates(context, text);
            // With no suggestion the list is not shown, so Enter and Escape go to the editor.
            if (list.isEmpty()) {
                // Only the state field changes here; refreshVisibility and repaintParent are not
                // called.
                setAssistState(AssistState.CAS_HIDE);
            }
            assistPopup.setItems(list);
        }
    }

    /**
     * アシストの状態を返します。
     * @return AssistState
     */
    public synchronized AssistState getAssistState() {
        // Getter and setter share this object's monitor.
        return assistState;
    }

    /**
     * アシストの状態を設定します。
     * @param state アシストの状態
     */
    private synchronized void setAssistState(AssistState state) {
        assistState = state;
    }

    /**
     * アシストリストの表示モードを返します。
     * @return 編集補助機能モード
     */
    public AssistMode getAssistMode() {
        // Requires startAssist to have created the popup.
        return assistPopup.getMode();
    }

    /**
     * 編集補助リストの表示を行います。
     * @param text 編集補助テキスト
     */
    public void showAssist(String text) {
        if (!isAssistEnabled()) {
            return;
        }

        AssistState state = getAssistState();
        // A provider is created only at the start of a session: NONE before the first show, END
        // after an edit ended. From SHOW or HIDE the existing provider is reused.
        if ((AssistState.CAS_NONE == state)
            || (AssistState.CAS_END == state)) {
            assistProvider = providerFactory
                             .createProvider(getPresentationContext());
        }
        setAssistState(AssistState.CAS_SHOW);
        double scale = getViewScale();
        // Coordinates are computed in view terms and divided by the scale inside the two compute
        // methods.
        double listX = computeListX(text, scale);
        double listY = computeListY(scale);
        setListLocation(listX, listY);
        assistPopup.showList();
        repaintParent();
    }

    /**
     * 表示されるリストのx座標を求めます。
     * @param text 編集補助テキスト
     * @param scale スケール
     * @return 表示されるリストのx座標
     */
    public double computeListX(String text, double scale) {
        // Example: editor x 100, text width 40, platform neither Mac nor Linux (offset 0), scale
        // 2: content width 40+10 = 50, x = 100 + 50/2 = 125. Null or empty text keeps the width 0,
        // so the list sits at the editor's left edge.
        double contentWidth = 0.0;
        if ((null != text)
            && !"".equals(text)) {
            double textWidth = TextMetrics.stringWidth(labelFont, text);
            textWidth += 10D;
            contentWidth += textWidth;
            contentWidth += getPlatformOffset();
        }
        double x = editorElement.getX();
        if (!displayElement.isMultiline()) {
            x += safeRatio(scale, contentWidth);
        } else {
            x += safeRatio(scale, editorElement.getWidth());
        }
        return x;
    }

    /**
     * 表示されるリストのy座標を求めます。
     * @param scale スケール
     * @return 表示されるリストのy座標
     */
    public double computeListY(double scale) {
        // Example: display y 200, editor height 20, padding 7 (neither Mac nor Linux), scale 1:
        // single-line gives 200 - 12 + 27 = 215, multiline gives 227.
        double value = displayElement.getY();
        if (!displayElement.isMultiline()) {
            value = value - 12;
        }
        return value + safeRatio(scale, editorElement.getHeight() + getPlatformPadding());
    }

    /**
     * プラットフォームの違いによるオフセットを求めます。
     * @return プラットフォームの違いによるオフセット
     */
    private double getPlatformOffset() {
        // Applied only when the text is non-empty.
        if (AppEnvironment.isMac()) {
            return 0D;
        } else if (AppEnvironment.isLinux()) {
            return -4D;
        }
        return 0D;
    }

    /**
     * プラットフォームの違いによるパディングを求めます。
     * @return プラットフォームの違いによるパディング
     */
    private double getPlatformPadding() {
        // Added to the editor height before the division by scale.
        if (AppEnvironment.isMac()) {
            return 2D;
        } else if (AppEnvironment.isLinux()) {
            return -2D;
        }
        return 7D;
    }

    /**
     * 除算を行います。ただし、演算結果が無限大の場合は第二引数を返します。
     * @param denominator 除数
     * @param numerator 被除数
     * @return 演算結果。結果が無限大の場合は第二引数を返します。
     */
    public static double safeRatio(double denominator, double numerator) {
        // Example: safeRatio(2, 50) = 25; safeRatio(0, 50) is infinite, so 50 is returned
        // unscaled. 0/0 gives NaN, which is not infinite and is returned as is.
        double result = numerator / denominator;
        if (Double.isInfinite(result)) {
            return numerator;
        }
        return result;
    }

    /**
     * 現在の表示倍率を返します。
     * @return 表示倍率
     */
    public static double getViewScale() {
        // Falls back to 1 when the diagram editor has no coordinate system.
        CoordinateSystem coordinateSystem = SystemConfig
                                            .application.getDiagramEditor().getCoordinateSystem();
        if (null != coordinateSystem) {
            return coordinateSystem.getScale();
        }
        return 1D;
    }

    /**
     * アシストの状態に合わせてリストの表示状態を変更します。
     * @param state 編集補助機能の状態
     */
    public void changeAssistState(AssistState state) {
        // Nothing happens while assist is disabled, including no provider disposal.
        if (!isAssistEnabled()) {
            return;
        }
        setAssistState(state);
        assistPopup.refreshVisibility();
        // The disposed provider stays referenced; the END state makes the next showAssist create a
        // fresh one.
        if ((null != assistProvider)
            && (AssistState.CAS_END == state)) {
            assistProvider.dispose();
        }
        repaintParent();
    }

    /**
     * リストの表示位置を設定します。
     * @param screenX x座標
     * @param screenY y座標
     */
    public void setListLocation(double screenX, double screenY) {
        // Fractions are dropped by the int cast, e.g. 125.9 becomes 125.
        assistPopup.setLocation((int)screenX, (int)screenY);
    }

    /**
     * リストの表示を初期状態に戻します。
     */
    public void resetAssistList() {
        // This and the following list operations require startAssist to have created the popup.
        assistPopup.reset();
    }

    /**
     * リストの選択を次のアイテムに移動します。
     */
    public void selectNextItem() {
        assistPopup.selectNext();
    }

    /**
     * リストの選択を一つ前のアイテムに移動します。
     */
    public void selectPreviousItem() {
        assistPopup.selectPrevious();
    }

    /**
     * リストの選択を確定します。
     */
    public void acceptListItem() {
        assistPopup.accept();
    }

    /**
     * リストで選択されたアイテムを返します。
     * @return リストで選択されたアイテム
     */
    public AssistItem getSelectedItem() {
        return assistPopup.getSelectedItem();
    }

    /**
     * 編集を終了し、選択されたアイテムをコールバックに渡します。
     * @param item アイテム
     */
    public void acceptItem(AssistItem item) {
        // Editing is ended before the callback runs, so the callback sees the editor closed; with
        // no callback only the edit ends.
        setEditing(false);
        if (null != assistCallback) {
            assistCallback.itemSelected(item);
        }
    }

    /**
     * 選択コールバック
     */
    private AssistCallback assistCallback;


}
