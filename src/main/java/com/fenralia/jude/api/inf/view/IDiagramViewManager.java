package com.fenralia.jude.api.inf.view;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * 図ビュー（Diagram Editorなど）を扱うためのインターフェースです。
 *
 */
public interface IDiagramViewManager {
    /** プロパティ名 ＜塗りつぶし色＞ 対応する値型 java.awt.Color */
    public static final String BACKGROUND_COLOR = "background_color";

    /** プロパティ名 ＜枠線色＞ 対応する値型 java.awt.Color */
    public static final String BORDER_COLOR = "border_color";

    /**
     * プロパティ名 ＜アイコン＞
     * リソースとして指定できる部品要素のアイコンを示します。
     * 対応する値型 ResourceImage
     */
    public static final String USER_ICON = "user_icon";

    /**
     * プロパティ名 ＜線色＞
     *  つながり線本体の色を示します。
     * 対応する値型 java.awt.Color
     */
    public static final String LINE_COLOR = "line_color";

    /**
     * プレゼンテーションに対する表記設定
     *
     * @param presentation
     *            プレゼンテーション
     * @param propertyname
     *            プロパティ名
     * @param propertyvalue
     *            プロパティ値
     */
    public void setViewProperty(IPresentation presentation,
            String propertyname, Object propertyvalue);

    /**
     * プレゼンテーションに対する表記設定を取得します
     *
     * @param presentation
     *            プレゼンテーション
     * @param propertyname
     *            プロパティ名
     */
    public Object getViewProperty(IPresentation presentation,
            String propertyname);

    /**
     * プレゼンテーションに設定された表記設定をクリアします
     *
     * @param presentation
     *            プレゼンテーション
     */
    public void clearAllViewProperties(IPresentation presentation);

    /**
     * 図に設定された表記設定をクリアします
     *
     * @param diagram
     *            図
     * @throws InvalidUsingException
     */
    public void clearAllViewProperties(IDiagram diagram)
            throws InvalidUsingException;

    /**
     * 指定されたプレゼンテーションを選択した状態で アクティブな図エディタで表示し、フォーカスを当てます。
     * もし存在しなければ例外を発生させます（ただし、BoardsやDocumentsなどのプレゼンテーション以外であれば、
     * フォーカス処理は行いません）
     *
     * @param presentation
     *            アクティブな図エディタで表示しフォーカスを当てたいプレゼンテーション
     *
     * @throws IllegalArgumentException
     */
    public void showInDiagramEditor(IPresentation presentation);

    /**
     * 指定した（アクティブな）図ビュー（Diagram Editor）を取得します。
     */
    public IDiagram getCurrentDiagram();

    /**
     * アクティブな図ビュー（Diagram Editor）の表示位置を取得します。 （デバイス座標系）
     *
     */
    public Rectangle2D getCurrentDiagramEditorBoundsRect();

    /**
     * 指定された（アクティブな）図ビュー（Diagram Editor）の選択されたプレゼンテーションを取得します。
     * 選択されたプレゼンテーションが存在しないときは、長さ0の配列が返されます。
     */
    public IPresentation[] getSelectedPresentations();

    /**
     * 指定された（アクティブな）図ビュー（Diagram Editor）の選択された要素を取得します。 選択された要素が存在しないときは、長さ0の配列が返されます。
     */
    public IElement[] getSelectedElements();

    /**
     * 選択されたエンティティの変更通知EntitySelectionEvent を受信するリスナーを登録します。
     * 選択されたエンティティの変更通知の対象となる主なイベントとして、
     * <ul>
     * <li>アクティブな図ビュー（Diagram Editor）の切り替え。</li>
     * <li>図ビューでの選択要素の変更。</li>
     * </ul>
     * 図ビューでの選択要素の変更は、キーボード、プログラム的な選択の場合も含みます。 通知されるイベントは以下の通りです。
     * <table border="1" cellspacing="0" cellpadding="3">
     * <tr>
     * <th>イベント</th>
     * <th>パラメータ（EntitySelectionEvent.getDataの返す内容）</th>
     * <th>イベント発生タイミング</th>
     * </tr>
     * <tr valign="top">
     * <td>ENTITY_SELECTED</td>
     * <td>選択があったエンティティ(IEntity)の配列</td>
     * <td>選択状態に変更があったとき</td>
     * </tr>
     * <tr valign="top">
     * <td>ENTITY_FOCUSED</td>
     * <td>フォーカスがあたったエンティティ(IEntity)</td>
     * <td>アクティブな図エディタが変更となったときのみ</td>
     * </tr>
     * </table>
     *
     * @param listener
     *            選択されたエンティティの変更通知を受信するリスナー
     */
    public void addEntitySelectionListener(IEntitySelectionListener listener);

    /**
     * 選択されたエンティティの変更通知のリスナーを解除します
     *
     * @param listener
     */
    public void removeEntitySelectionListener(
            IEntitySelectionListener listener);

    /**
     * 図のリソース/ロールに対してDnD操作で ファイルまたは部品要素のエンティティがドロップされたときに
     * ユーザ独自の処理を実行させるリスナーを登録します。 ドロップされた操作はDROP_ENTERTEDメソッドでDropTargetDragEventを使用します。
     *
     * @param listener
     *            ドロップの拡張処理を実行させるリスナー
     */
    public void addDropTargetListener(DiagramDropTargetListener listener);

    /**
     * すべての表示位置を自動調整して追加できる図を作成します。 作成された図はsaveメソッドを実行するまでプロジェクトに追加されません。
     *
     * @throws InvalidEditingException
     */
    public void layoutAll() throws InvalidEditingException;

    /**
     * 選択されたプレゼンテーションの表示位置を自動調整して 追加できる図を作成します。 作成された図はsaveメソッドを実行するまでプロジェクトに追加されません。
     *
     * @throws InvalidEditingException
     */
    public void layoutSelected() throws InvalidEditingException;

    /**
     * 開いている図を取得します。
     *
     * @return 開いている図の配列
     */
    public IDiagram[] getOpenDiagrams();

    /**
     * 指定した図を開く。
     *
     * openメソッドを実行するだけでは、図の内容は変更されません。savaメソッドの呼び出しやプロジェクトの保存をする必要はありません。
     *
     * @param diagram
     *            開くdiagramオブジェクト
     */
    public void open(IDiagram diagram);

    /**
     * アクティブな図エディタを閉じます。
     *
     * closeメソッドを実行しても図エディタが開かれていなかった場合は何もしません。 また、図エディタに対して変更を加えていた場合は、ダイアログボックスは使わず、自動的にsaveしてクローズします。
     */
    public void closeCurrentDiagramEditor();

    /**
     * 指定した図エディタを閉じます。
     *
     * closeメソッドを実行しても図エディタが開かれていなかった場合は何もしません。
     * また、図エディタに対して変更を加えていた場合は、ダイアログボックスは使わず、自動的にsaveしてクローズします。
     *
     * @param diagram
     *            閉じる図エディタ
     */
    public void close(IDiagram diagram);

    /**
     * 開いている図エディタをすべて閉じます。
     *
     * closeAllメソッドを実行しても図エディタが開かれていなかった場合は何もしません。 また、図エディタに対して変更を加えていた場合は、ダイアログボックスは使わず、自動的にsaveしてクローズします。
     */
    public void closeAll();

    /**
     * 引数で指定したプレゼンテーションを選択状態にし、 Model Explorerが開いている場合は位置を移動します。 選択可能状態の指定プレゼンテーションが存在しない場合は、
     * 選択状態に変更はありません。
     *
     * @param presentation
     *            選択状態にするプレゼンテーション
     */
    public void select(IPresentation presentation);

    /**
     * 引数で指定したプレゼンテーションを選択状態にします。 Model Explorerが開いている場合は位置を移動します。
     * 選択可能なプレゼンテーションが指定されていない場合は、選択状態に変更はありません。
     * 指定したプレゼンテーションがすべて逆参照の場合は何もしません。
     *
     * @param presentations
     *            選択状態にするプレゼンテーション配列
     */
    public void select(IPresentation[] presentations);

    /**
     * アクティブ図ビュー（Diagram Editor）が持つすべてのプレゼンテーションを選択状態にします。
     */
    public void selectAll();

    /**
     * アクティブ図ビュー（Diagram Editor）の選択状態をすべて解除します。
     */
    public void unselectAll();

    /**
     * 図ビュー（Diagram Editor）で、 デバイス座標上のXの値からワールド座標上のXの値に変換します。
     *
     * @param deviceX
     *            デバイス座標上のX
     */
    public double toWorldCoordX(int deviceX);

    /**
     * 図ビュー（Diagram Editor）で、 デバイス座標上のYの値からワールド座標上のYの値に変換します。
     *
     * @param deviceY
     *            デバイス座標上のY
     */
    public double toWorldCoordY(int deviceY);

    /**
     * 図ビュー（Diagram Editor）で、 デバイス座標からワールド座標上に変換した値を返します。
     *
     * @param deviceX
     *            デバイス座標上のX
     * @param deviceY
     *            デバイス座標上のY
     */
    public Point2D toWorldCoord(int deviceX, int deviceY);

    /**
     * 図ビュー（Diagram Editor）で、 ワールド座標上のXの値からデバイス座標上のXの値に変換します。
     *
     * @param worldX
     *            ワールド座標上のX
     */
    public int toDeviceCoordX(final double worldX);

    /**
     * 図ビュー（Diagram Editor）で、 ワールド座標上のYの値からデバイス座標上のYの値に変換します。
     *
     * @param worldY
     *            ワールド座標上のY
     */
    public int toDeviceCoordY(final double worldY);

    /**
     * 図ビューで選択された時におきる選択変更イベントリスナーを登録します。
     *
     */
    public void addDiagramEditorSelectionListener(
            IDiagramEditorSelectionListener listener);

    /**
     * 図ビューの選択変更リスナーを解除します
     *
     */
    public void removeDiagramEditorSelectionListener(
            IDiagramEditorSelectionListener listener);

}
