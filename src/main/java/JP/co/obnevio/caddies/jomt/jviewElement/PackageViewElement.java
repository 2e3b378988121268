/*
 * Draws a UML package from an IPackagePresentation. The package is built from up to four rectangle
 * elements (frame, name area, body area and a nested group), plus a name label, stereotype labels
 * and a relation button. Both update from the Observable and setSelectedState lead to refreshAll:
 * it copies the presentation depth, lets updateElements create any missing element and set styles,
 * draw order and depths, then lets updateBounds recompute every rectangle from the presentation's
 * location and size. Two layouts are chosen by isWithinBodyName: a tab 40% of the width and 15
 * high with the name inside the body, or a name area sized to the name and stereotypes.
 * sharedArray is static, so every instance returns the same array.
 */
package JP.co.obnevio.caddies.jomt.jviewElement;

import JP.co.obnevio.caddies.golf.geom2D.Pnt2d;
import JP.co.obnevio.caddies.golf.geom2D.Rectangle2d;
import JP.co.obnevio.caddies.jomt.jmodel.ColoredPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IPackagePresentation;
import JP.co.obnevio.caddies.jomt.jmodel.PresentationContext;
import JP.co.obnevio.caddies.jomt.jmodel.PresentationUtilities;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jutil.ButtonLocator;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.jomt.jview.IconResources;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UStereotype;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;

import java.awt.Font;
import java.util.List;
import java.util.Observable;

import javax.swing.ImageIcon;

import unnamed.AbstractLine;
import unnamed.ImageIconWrapper;
import unnamed.ModeButton;
import unnamed.RectViewElement;

/**
 * JOMTパッケージ要素ビュークラス。
 * <br>
 * 名前ラベル<br>
 * ステレオタイプ<br>
 * ボディフレーム<br>
 * サブ要素<br>
 */

public class PackageViewElement extends ViewElementContainer implements PackageElementListener {

    /**
     * パッケージ要素アイコンを表す<code>RectViewElement</code>
     */
    protected RectViewElement frameElement;

    /**
     * パッケージ名領域を表す<code>RectViewElement</code>
     */
    protected RectViewElement nameAreaElement;

    /**
     * パッケージ要素内部領域を表す<code>RectViewElement</code>
     */
    protected RectViewElement bodyAreaElement;

    /**
     * ネストされた箇所領域を表す<code>RectViewElement</code>
     */
    protected RectViewElement nestedElementsGroup;

    /**
     * パッケージ要素編集ボタン
     */
    private ModeButton createRelationButton;

    /**
     * コンストラクタ
     * @param presentation パッケージ要素プレゼンテーション
     */
    public PackageViewElement(IPackagePresentation presentation) {
        super(presentation);
    }

    /**
     * 選択状態を設定します。
     * <br><br>
     * @param selected true:選択されている場合、false:選択されていない場合。
     */
    @Override
    public void setSelectedState(boolean selected) {
        // Only the frame carries the selection flag; the full refresh follows so every element is
        // redrawn.
        frameElement.setSelected(selected);
        refreshAll();
    }

    /**
     * ViewElement 全体をリフレッシュします。
     */
    @Override
    public void refreshAll() {
        IPackagePresentation p = (IPackagePresentation)((PresentationContext)getPresentationContext()).getPresentation();
        // Get the latest depth value.
        int depth = p.getDepth();
        // The depth is set first because layoutChildren and updateDecorations both derive child
        // depths from getDepthLevel.
        setDepthLevel(depth);
        updateElements();
        updateBounds();
    }

    /**
     * Observable がこの Observer を通知する時にメソッドを呼びます。<br>
     * Observable によって変化された値を取得します。
     * <br><br>
     * @param o Observable
     * @param args Object
     */
    @Override
    public void update(Observable o, Object args) {
        IPackagePresentation presentation = (IPackagePresentation)((PresentationContext)getPresentationContext()).getPresentation();
        // An invalid presentation leaves the view as it was.
        if (presentation.isValid() == false) {
            return;
        }
        refreshAll();
    }

    /**
     * 各要素の深度を設定します。
     */
    public void layoutChildren() {
        // Example: base 10 puts the name label and stereotypes at 8, frame, body and nested group
        // at 9, and name area, label group and handles at 10.
        int baseLayer = getDepthLevel();

        nameLabel.setDepth(baseLayer - 2);                 // name
        setStereotypeDepth(baseLayer - 2);           // stereotype label
        frameElement.setDepth(baseLayer - 1);
        bodyAreaElement.setDepth(baseLayer - 1);
        nameAreaElement.setDepth(baseLayer);
        setNestedDepth(baseLayer - 1);
        setLabelGroupDepth(baseLayer);
        setHandleDepth(baseLayer);
    }

    /**
     * 要素の深度を設定します。
     * @param depth 深度
     */
    private void setNestedDepth(int depth) {
        // The group exists only once sub-elements have been seen, so early refreshes skip it.
        if (nestedElementsGroup == null) {
            return;
        }
        nestedElementsGroup.setDepth(depth);
    }

    /**
     * 各要素を生成します。
     */
    @Override
    public void updateElements() {
        // The frame must be created first, since name area, body and label link themselves into
        // it, and the nested group links all three rectangles, so it comes after them. Depths are
        // assigned last, once every element exists.
        createFrame();
        createNameArea();
        createBodyArea();
        createNameLabel();
        createNestedGroup();
        createStereotypeLabels();
        createAttachments();
        configureElements();
        setLayerOrder();
        layoutChildren();
    }

    /**
     * ネストされたパッケージを生成します。
     */
    protected void createNestedGroup() {
        PresentationContext context = (PresentationContext)getPresentationContext();
        IPackagePresentation p = (IPackagePresentation)context.getPresentation();
        List elements = p.getAllSubElements();
        // The group is made at most once, the first time the presentation reports sub-elements;
        // later refreshes keep it even if the list becomes empty.
        if (!elements.isEmpty() && nestedElementsGroup == null) {
            // 論理或_レイヤセット。
            int layerset = 0 | 4 | 1;

            nestedElementsGroup = new RectViewElement();
            nestedElementsGroup.setLayerFlags(layerset);
            nestedElementsGroup.setFilled(false);
            nestedElementsGroup.setAlpha(0f);
            nestedElementsGroup.setContext(context);
            // This depth is replaced by layoutChildren at the end of updateElements.
            nestedElementsGroup.setDepth(-1);
            nestedElementsGroup.addLinkedElement(frameElement);
            nestedElementsGroup.addLinkedElement(nameAreaElement);
            nestedElementsGroup.addLinkedElement(bodyAreaElement);
            addElement(nestedElementsGroup);
        }
    }

    /**
     * 名前ラベルを生成します。
     */
    protected void createNameLabel() {
        PresentationContext context = (PresentationContext)getPresentationContext();
        // Created once through the element factory and linked to the frame; its initial depth is
        // overwritten by layoutChildren.
        if (nameLabel == null) {
            nameLabel = SystemConfig.elementFactory.createLabel();
            nameLabel.setDisplayMode(1);
            nameLabel.setContext(context);
            nameLabel.setDepth(-3);
            nameLabel.setAlpha(0f);
            nameLabel.setLayerFlags(0 | 0x40 | 0x80);
            frameElement.addLinkedElement(nameLabel);
            addElement(nameLabel);
        }
    }

    /**
     * ボディーエリアを生成します。
     */
    protected void createBodyArea() {
        PresentationContext context = (PresentationContext)getPresentationContext();
        // Created once and linked to the frame, like the name area.
        if (bodyAreaElement == null) {
            bodyAreaElement = new RectViewElement();
            bodyAreaElement.setContext(context);
            bodyAreaElement.setFilled(true);
            bodyAreaElement.setLineWidth(2);
            bodyAreaElement.setDepth(-2);
            frameElement.addLinkedElement(bodyAreaElement);
            addElement(bodyAreaElement);
        }
    }

    /**
     * 名前エリアを生成します。
     */
    protected void createNameArea() {
        PresentationContext context = (PresentationContext)getPresentationContext();
        if (nameAreaElement == null) {
            nameAreaElement = new RectViewElement();
            nameAreaElement.setContext(context);
            nameAreaElement.setFilled(true);
            nameAreaElement.setDepth(-1);
            nameAreaElement.setLineWidth(2);
            frameElement.addLinkedElement(nameAreaElement);
            addElement(nameAreaElement);
        }
    }

    /**
     * パッケージアイコンを生成します。
     */
    protected void createFrame() {
        PresentationContext context = (PresentationContext)getPresentationContext();
        // Created once; it links itself and this container in addition to the elements added
        // later.
        if (frameElement == null) {
            // 論理或_レイヤセット。
            int layerset = 0 | 4 | 1;

            frameElement = new RectViewElement();
            frameElement.setLayerFlags(layerset);
            frameElement.setFilled(false);
            frameElement.setAlpha(0f);
            frameElement.setContext(context);
            frameElement.setDepth(-1);
            frameElement.setLineWidth(0);
            frameElement.addLinkedElement(frameElement);
            frameElement.addLinkedElement(this);
            addElement(frameElement);
        }
    }

    /**
     * デフォルトのプレゼンテーション要素の状態を設定します。
     */
    @Override
    public void configureElements() {
        // Assumes the presentation also implements ColoredPresentation for the fill colour; runs
        // in both updateElements and updateBounds, so styles follow presentation changes.
        IPackagePresentation p = (IPackagePresentation)((PresentationContext)getPresentationContext()).getPresentation();
        // ラインカラーの設定の為の線情報オブジェクト
        AbstractLine line = PresentationUtilities.getLine(p);

        // With a line from the presentation the label draws it; without one the label switches to
        // fill mode 2.
        if (line != null) {
            nameLabel.setLine(line);
        } else {
            nameLabel.setFillMode(2);
        }
        nameLabel.setBorderMode(0x02);
        bodyAreaElement.setStyleFlags(7);
        bodyAreaElement.setFillColor(PresentationUtilities.getFillColor((ColoredPresentation)p));
        bodyAreaElement.setFillMode(0x02);
        nameAreaElement.setStyleFlags(7);
        nameAreaElement.setFillColor(PresentationUtilities.getFillColor((ColoredPresentation)p));
        nameAreaElement.setFillMode(0x02);
        frameElement.setBorderMode(0x02);
        setMargins(0x02, 0x02);
    }

    /**
     * 各プレゼンテーション要素に対して描画レイヤ順を設定します。
     */
    @Override
    public void setLayerOrder() {
        // The label's line width is set here rather than in configureElements.
        nameLabel.setLineWidth(1);
        nameAreaElement.setDrawOrder(2);
        bodyAreaElement.setDrawOrder(2);
        frameElement.setDrawOrder(1);

        setLabelDrawOrder(1);
    }

    /**
     * 各要素領域を変更します。
     */
    public void updateBounds() {
        // Order matters: the body bounds read the name area height, and the stereotype and name
        // labels read the body width, so frame, name area and body are set before the labels.
        updateFrameBounds();
        updateNameAreaBounds();
        updateBodyBounds();
        updateStereotypeLabels();
        updateNameLabel();
        updateNestedBounds();
        updateDecorations();
        configureElements();
        updateAttachments();
        updateHandles();
    }

    /**
     * ネストされたパッケージ要素の領域を変更します。
     */
    private void updateNestedBounds() {
        if (nestedElementsGroup == null) {
            return;
        }
        IPackagePresentation p = (IPackagePresentation)((PresentationContext)getPresentationContext()).getPresentation();
        Pnt2d location = p.getLocation();
        double width = p.getWidth();
        // Example: stereotypes 15 plus label 20 gives 35, and tab mode adds 20 for 55; the group
        // covers that strip across the package width, the same offset getBodyBounds uses.
        double height = p.getStereotypesHeight() + p.getLabelHeight();
        if (p.isWithinBodyName()) {
            height += 20d;
        }
        nestedElementsGroup.setVisible(true);
        nestedElementsGroup.setResizable(true);
        nestedElementsGroup.setBounds(location.x, location.y, width, height);
        nestedElementsGroup.setChanged(true);
    }

    /**
     * 名前ラベルの領域を変更します。
     */
    private void updateNameLabel() {
        IPackagePresentation p = (IPackagePresentation)((PresentationContext)getPresentationContext()).getPresentation();
        Pnt2d location = p.getLocation();
        nameLabel.setText(p.getLabel());
        nameLabel.setEditorText(p.getName());
        Font f = JomtUtilities.getFontForLabel(p
                                               , SystemConfig.preferences.getBoolean("basic.class.set_font_bold"));

        nameLabel.setEditorFont(f);

        double x;
        double y;
        double w;
        double h;
        // Example with location (100, 50), width 200, stereotype height 15: tab mode gives x 110,
        // y 85, width 180; otherwise x 102, y 65, width body width minus 4.
        if (p.isWithinBodyName()) {
            x = location.x + 10d;
            y = location.y + 20d + p.getStereotypesHeight();
            w = p.getWidth() - 20d;
        } else {
            x = location.x + 2d;
            y = location.y + p.getStereotypesHeight();
            w = bodyAreaElement.getWidth() - 4d;
        }
        h = p.getLabelHeight();
        nameLabel.setBounds(new Rectangle2d(x, y, w, h));
    }

    /**
     * ステレオタイプラベルを変更します。
     */
    @Override
    protected void updateStereotypeLabels() {
        PresentationContext context = (PresentationContext)getPresentationContext();
        if (!(context.getModel() instanceof UPackage) && context.getPresentation() instanceof IPackagePresentation) {
            return;
        }
        IPackagePresentation p = (IPackagePresentation)context.getPresentation();
        List stereotypes = ((UPackage)((PresentationContext)getPresentationContext()).getModel()).getStereotypes();
        Pnt2d location = p.getLocation();
        // The loop is bounded by the label list and indexes the model's stereotypes by the same i,
        // so the model must have at least as many stereotypes as there are labels.
        for (int i = 0; i < stereotypeLabels.size(); i++) {
            UStereotype stereotype = (UStereotype)stereotypes.get(i);
            TextViewElement stereotypeElement = (TextViewElement)stereotypeLabels.get(i);
            if (p.getStereotypeVisibility()) {
                stereotypeElement.setVisible(true);
                stereotypeElement.setText("<<" + stereotype.getNameString() + ">>");
                stereotypeElement.setEditorText(stereotype.getNameString());
                stereotypeElement.setEditorFont(p.getFont());

                double x;
                double y;
                double w;
                double h;
                // Example with label height 15: in tab mode label 1 sits at location y + 20 + 15,
                // below the name line; otherwise labels stack from the top at location y + i × 15.
                if (p.isWithinBodyName()) {
                    x = location.x + 10d;
                    y = getNameBottomY() + (i * p.getLabelHeight());
                    w = p.getWidth() - 20d;
                } else {
                    x = location.x + 2d;
                    y = location.y + i * p.getLabelHeight();
                    w = bodyAreaElement.getWidth() - 4d;
                }
                h = p.getLabelHeight();
                stereotypeElement.setBounds(x, y, w, h);
            } else {
                // Hidden labels are also collapsed to zero bounds.
                stereotypeElement.setVisible(false);
                stereotypeElement.setBounds(0d, 0d, 0d, 0d);
            }
        }
    }

    /**
     * ボディエリアの領域を変更します。
     */
    protected void updateBodyBounds() {
        IPackagePresentation p = (IPackagePresentation)((PresentationContext)getPresentationContext()).getPresentation();
        Pnt2d location = p.getLocation();
        double x;
        double y;
        double w;
        double h;
        // Tab mode starts the body 15 below the top, matching the tab height; otherwise it starts
        // below the name area, whose height must already be updated.
        if (p.isWithinBodyName()) {
            x = location.x;
            y = location.y + 15d;
            w = p.getWidth();
            h = p.getHeight() - 15d;
        } else {
            x = location.x;
            y = location.y + nameAreaElement.getHeight(); // name area height
            w = p.getWidth(); // width
            h = p.getHeight() - nameAreaElement.getHeight(); // name area height
        }
        bodyAreaElement.setLocation(x, y);
        bodyAreaElement.setWidth(w);
        bodyAreaElement.setHeight(h);
    }

    /**
     * 名前エリアの領域を変更します。
     */
    protected void updateNameAreaBounds() {
        IPackagePresentation p = (IPackagePresentation)((PresentationContext)getPresentationContext()).getPresentation();
        Pnt2d location = p.getLocation();
        nameAreaElement.setLocation(location.x, location.y);
        if (p.isWithinBodyName()) {
            // Example: package width 200 gives a tab 80 wide.
            nameAreaElement.setWidth(p.getWidth() * 0.4);
            nameAreaElement.setHeight(15d);
        } else {
            nameAreaElement.setWidth(p.getNameAndStereotypeWidth());
            nameAreaElement.setHeight(p.getNameAndStereotypeHeight());
        }
    }

    /**
     * フレームの領域を変更します。
     */
    protected void updateFrameBounds() {
        IPackagePresentation p = (IPackagePresentation)((PresentationContext)getPresentationContext()).getPresentation();
        Pnt2d location = p.getLocation();
        double w = p.getWidth();
        double h = p.getHeight();
        // The frame's child flag follows the presentation's sub-element list on every refresh.
        if (!p.getAllSubElements().isEmpty()) {
            frameElement.setHasChildren(true);
        } else {
            frameElement.setHasChildren(false);
        }
        frameElement.setVisible(true);
        frameElement.setResizable(true);
        frameElement.setBounds(location.x, location.y, w, h);
        frameElement.setChanged(true);
    }

    /**
     * ステレオタイプを除いた名前の下辺のＹ座標を返します。
     * @return ステレオタイプを除いた名前の下辺のＹ座標値
     */
    @Override
    protected double getNameBottomY() {
        // The name line is taken as a fixed 20 below the package top.
        return ((IPackagePresentation)((PresentationContext)getPresentationContext()).getPresentation()).getLocation().y + 20;
    }

    /**
     * 本体領域を返します。
     * @return 本体領域
     */
    public Rectangle2d getBodyBounds() {
        IPackagePresentation p = (IPackagePresentation)((PresentationContext)getPresentationContext()).getPresentation();
        Pnt2d location = p.getLocation();

        // Example: height 150, stereotypes 15, label 20, tab mode: offset 55, giving a rectangle
        // of height 95 starting 55 below the top.
        double height = p.getStereotypesHeight() + p.getLabelHeight();
        if (p.isWithinBodyName()) {
            height += 20d;
        }
        double x = location.x;
        double y = location.y + height;
        double w = p.getWidth();
        double h = p.getHeight() - height;
        return new Rectangle2d(x, y, w, h);
    }

    /**
     * 関連編集ボタンの更新を行います。
     */
    @Override
    protected void updateDecorations() {
        showRelationButton();
        updateRelationButton();
        // The button is placed two levels below the base depth.
        setButtonDepth(getDepthLevel() - 0x02);
    }

    /**
     * 関連編集ボタンの表示を行います。
     */
    private void showRelationButton() {
        createRelationButton();
    }

    /**
     * 関連編集ボタンの生成を行います。
     */
    private void createRelationButton() {
        // The icon button is built once and reused; addButton still runs on every refresh.
        if (createRelationButton == null) {
            ImageIcon icon = (ImageIcon)IconResources.getContainmentIcon();
            ImageIconWrapper wrapper = new ImageIconWrapper(icon);
            createRelationButton =
                new ModeButton(wrapper, "SetMode%CreateContainmentMode", 1,
                              "diagramview.button.package.drop_down_relation");

            createRelationButton.setFilled(true);
            createRelationButton.setLineWidth(0x00);
        }
        addButton(createRelationButton);
    }

    /**
     * 関連編集ボタンの更新を行います。
     */
    private void updateRelationButton() {
        if (createRelationButton != null) {
            Pnt2d location = getRelationButtonLocation();
            // With no location the button is removed and the field cleared, so the next
            // updateDecorations builds a new one.
            if (location == null) {
                removeButton(createRelationButton);
                createRelationButton = null;
            } else {
                refreshButton(createRelationButton);
                createRelationButton.setLocation(location);
            }
        }
    }

    /**
     * 関連編集ボタンの座標を取得します。
     */
    private Pnt2d getRelationButtonLocation() {
        IPackagePresentation p = (IPackagePresentation)((PresentationContext)getPresentationContext()).getPresentation();
        return ButtonLocator.getLocation(p, createRelationButton);
    }

    /**
     * 共有配列を返します。
     * @return 共有配列
     */
    @Override
    protected Object[] getSharedArray() {
        // Every instance returns the same static array.
        return sharedArray;
    }

    /**
     * @param array 設定する array。
     */
    public static void setSharedArray(Object[] array) {
        // Replaces the array for all instances at once.
        sharedArray = array;
    }

    private static Object[] sharedArray;

}
