/*
 * Builds the properties tab of an ER diagram. buildComponents creates labelled rows for name,
 * notation, model type, display level, start-position alignment and definition, and loadFromModel
 * fills them from a UERDiagram with listeners turned off. buildModelParameters reads them back
 * into one ModelParameters entry under short keys. For model type and display level, each
 * ComboItem's key is what the model stores and its label is what the combo shows; the lookups
 * match on the key. updateEnabledState enables or disables these controls according to isEditable.
 */
package unnamed;

import JP.co.obnevio.caddies.er.UERDiagram;
import JP.co.obnevio.caddies.jomt.jmodel.ModelParameters;
import JP.co.obnevio.caddies.jomt.jview.ModelPathUtil;
import JP.co.obnevio.caddies.jomt.jview.PropertyComboBox;
import JP.co.obnevio.caddies.jomt.jview.PropertyLayout;
import JP.co.obnevio.caddies.jomt.jview.PropertyTextArea;
import JP.co.obnevio.caddies.jomt.jview.PropertyTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ErDiagramPropertiesPanel extends ModelPropertyPanel {
    
    /** モデルタイプの論理モード文字列 */
    private static final String logicalModeLabel =
        getMessage("ui.er_diagram_mode_type.logical.label");
    
    /** モデルタイプの物理モード文字列 */
    private static final String physicalModeLabel =
        getMessage("ui.er_diagram_mode_type.physical.label");
    
    protected JPanel panel;
    protected PropertyTextField nameField;
    protected PropertyLayout layout = null;
    protected JLabel pathLabel = null;
    /**
     * Holds plain strings, selected in loadFromModel by equality with the diagram's notation and
     * stored as is under "n5".
     */
    protected PropertyComboBox notationCombo = null;
    /**
     * Holds ComboItem entries. The key ("Logical Model" or "Physical Model") goes into the model,
     * and the localized label is shown.
     */
    protected PropertyComboBox modelTypeCombo = null;
    protected PropertyTextArea definitionField = null;
    protected PropertyComboBox displayLevelCombo = null;
    protected CheckBoxItem alignStartBox = null;
    
    /**
     * Rows are added in display order. The definition row is added with a null component, and its
     * text area is created last by createDefinitionArea.
     */
    @Override
    protected void buildComponents() {
        // パネルを作成
        panel = new JPanel();
        
        // レイアウトマネージャを作成
        layout = new PropertyLayout();
        panel.setLayout(layout);
        
        // パスのラベルを作成
        pathLabel = new JLabel();
        
        // 名前フィールドを作成
        nameField = new PropertyTextField(10);
        addRow(panel, layout,
            "projectview.item.name.label", nameField);
        
        // 表記法のコンボボックスを作成
        notationCombo = new PropertyComboBox();
        notationCombo.addItem("IDEF1X");
        notationCombo.addItem("IE");
        notationCombo.setBackground(Color.white);
        addRow(panel, layout,
            "projectview.item.notation.label", notationCombo);
        
        // モデルタイプ(物理，論理)選択のコンボボックスを作成
        modelTypeCombo = new PropertyComboBox();
        // The first argument after this is the stored key and the second is the label shown to the
        // user.
        modelTypeCombo.addItem(
            new ComboItem(this, "Logical Model", logicalModeLabel));
        modelTypeCombo.addItem(
            new ComboItem(this, "Physical Model", physicalModeLabel));
        modelTypeCombo.setBackground(Color.white);
        addRow(panel, layout,
            "projectview.item.modeltype.label", modelTypeCombo);
        
        // 表示レベルのコンボボックスを作成
        displayLevelCombo = new PropertyComboBox();
        // Unlike the model type, the display level keys also come from message resources, so
        // findDisplayLevelItem compares the diagram's value against those resolved strings.
        displayLevelCombo.addItem(
            new ComboItem(this,
                getMessage("projectview.er_displaylevel.entity"),
                getMessage("projectview.er_displaylevel.entity.label")));
        displayLevelCombo.addItem(
            new ComboItem(this,
                getMessage("projectview.er_displaylevel.primarykey"),
                getMessage("projectview.er_displaylevel.primarykey.label")));
        displayLevelCombo.addItem(
            new ComboItem(this,
                getMessage("projectview.er_displaylevel.attribute"),
                getMessage("projectview.er_displaylevel.attribute.label")));
        displayLevelCombo.setBackground(Color.white);
        addRow(panel, layout,
            "projectview.item.er_diagram_display_level.label", displayLevelCombo);
        
        // 開始エンティティ位置自動調整のチェックボックスを作成
        alignStartBox = new CheckBoxItem();
        addRow(panel, layout,
            "projectview.item.align_start_postition.label", alignStartBox);
        
        // 定義のテキストフィールドを作成
        addRow(panel, layout,
            "projectview.item.definition.label", null);
        
        // パネルを北側に配置
        add("North", panel);
        
        // 定義テキストフィールドを設定
        definitionField = createDefinitionArea(this);
    }
    
    /**
     * Each of the four controls is enabled exactly when isEditable() is true. The null checks let
     * this run before buildComponents has created them.
     */
    @Override
    protected void updateEnabledState() {
        super.updateEnabledState();
        
        if (modelTypeCombo != null) {
            if (isEditable()) {
                modelTypeCombo.setEnabled(true);
            } else {
                modelTypeCombo.setEnabled(false);
            }
        }
        
        if (notationCombo != null) {
            if (isEditable()) {
                notationCombo.setEnabled(true);
            } else {
                notationCombo.setEnabled(false);
            }
        }
        
        if (displayLevelCombo != null) {
            if (isEditable()) {
                displayLevelCombo.setEnabled(true);
            } else {
                displayLevelCombo.setEnabled(false);
            }
        }
        
        if (alignStartBox != null) {
            if (isEditable()) {
                alignStartBox.setEnabled(true);
            } else {
                alignStartBox.setEnabled(false);
            }
        }
    }
    
    @Override
    public String getTabName() {
        return getMessage("projectview.tab.base.label");
    }
    
    /**
     * Calls init first, then turns listeners off so the setters below don't send change events
     * back to the model; they are turned on again at the end. targetModel must be a UERDiagram.
     */
    @Override
    public void loadFromModel() {
        init();
        setListenerEnabled(false);
        
        UERDiagram diagram = (UERDiagram) targetModel;
        
        // パスのラベルを設定
        String path = ModelPathUtil.getPath(targetModel);
        pathLabel.setText(path);
        pathLabel.setToolTipText(path);
        // The small minimum size lets a long path shrink in the layout, while the tooltip still
        // shows the full text.
        pathLabel.setMinimumSize(new Dimension(100, 10));
        
        // 名前の文字列を設定
        nameField.setText(diagram.getNameString());
        
        // 表記法の文字列を設定
        notationCombo.setSelectedItem(diagram.getNotation());
        
        // モデルタイプの文字列を設定
        modelTypeCombo.setSelectedItem(findModelTypeItem(diagram.getModelType()));
        
        // 開始エンティティ位置自動調整のチェックボックス設定
        alignStartBox.setSelected(diagram.isAlignStartPos());
        
        // 定義の文字列を設定
        resetTextArea(definitionField);
        // resetTextArea runs before the new definition is set.
        definitionField.setText(diagram.getDefinitionString());
        
        // 表示レベルの文字列を設定
        displayLevelCombo.setSelectedItem(findDisplayLevelItem(diagram.getDisplayLevel()));
        
        setListenerEnabled(true);
    }
    
    /**
     * The returned list always holds exactly one ModelParameters entry.
     */
    @Override
    public List getModelParameters() {
        // モデルパラメータのリストを作成
        List list = new ArrayList();
        
        // モデルパラメータを作成
        ModelParameters mp = buildModelParameters();
        
        // モデルパラメータをリストに追加
        list.add(mp);
        
        return list;
    }
    
    /**
     * モデルパラメータを作成します。
     * 
     * @return モデルパラメータ
     */
    protected ModelParameters buildModelParameters() {
        // モデルパラメータを作成
        ModelParameters parameters =
            new ModelParameters(targetModel, 1, UERDiagram.class);
        
        // 名前を設定
        String name = nameField.getText();
        // Name and definition are added only when the component returns non-null text.
        if (name != null) {
            parameters.put("n0", name);
        }
        
        // 表記法を設定
        parameters.put(
            "n5",
            notationCombo.getSelectedItem());
        
        // モデルタイプを設定
        parameters.put(
            "m14",
            ((ComboItem) modelTypeCombo.getSelectedItem()).getKey());
        
        // 開始エンティティ位置自動調整設定を設定
        if (alignStartBox != null) {
            // The checkbox value is stored as a Boolean under "a30".
            parameters.put(
                "a30",
                Boolean.valueOf(alignStartBox.isSelected()));
        }
        
        // 定義を設定
        String definition = definitionField.getText();
        if (definition != null) {
            parameters.put("d0", definition);
        }
        
        // 表示レベルを設定
        parameters.put("e21",
            ((ComboItem) displayLevelCombo.getSelectedItem()).getKey());
        
        return parameters;
    }
    
    /**
     * Linear search by key. For example, "Physical Model" matches the second item. An unknown key
     * returns null, which is then passed to setSelectedItem.
     */
    private Object findModelTypeItem(String modelType) {
        for (int i = 0; i < modelTypeCombo.getItemCount(); i++) {
            if (((ComboItem) modelTypeCombo.getItemAt(i)).getKey().equals(modelType)) {
                return modelTypeCombo.getItemAt(i);
            }
        }
        return null;
    }
    
    /**
     * Same key search as findModelTypeItem, over the display level items.
     */
    private Object findDisplayLevelItem(String displayLevel) {
        for (int i = 0; i < displayLevelCombo.getItemCount(); i++) {
            if (((ComboItem) displayLevelCombo.getItemAt(i)).getKey().equals(displayLevel)) {
                return displayLevelCombo.getItemAt(i);
            }
        }
        return null;
    }
}
