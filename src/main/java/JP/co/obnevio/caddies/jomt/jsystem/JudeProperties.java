/*
 * Holds editable settings loaded from a per-product file in the config directory, on top of a
 * resource bundle taken from AppEnvironment. The constructor initializes the environment, captures
 * the bundle and the stereotype and entity-type counts, picks the file by product type, loads it
 * and then migrates old key names in two passes whose order matters. Most getters look in the
 * loaded settings first and fall back to the bundle, while the getBundle* methods and
 * getStringArray read the bundle only. saveProperties writes the whole current set back to the
 * same file, and the listener methods forward to a lazily created PropertyChangeSupport.
 */
package JP.co.obnevio.caddies.jomt.jsystem;

import JP.co.obnevio.caddies.golf.util.PropertyResource;
import JP.co.obnevio.caddies.golf.util.GolfProperties;
import JP.co.obnevio.caddies.golf.util.StringUtil;
import JP.co.obnevio.caddies.jomt.jutil.TextUtil;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.MissingResourceException;

/**
 * Productのプロパティを操作するクラス。
 */
public class JudeProperties extends GolfProperties {
    
    /*
     * プロパティファイルのパス
     */
    protected String propertiesPath = null;
    
    /** プロファイルからロードした登録済みステレオタイプ数 */
    private static int    stereotypeCount = 0; 

    /** プロファイルからロードした登録済みer entity type数 */
    private static int    entityTypeCount = 0; 

    /**
     * Resource bundle from AppEnvironment, set in initialize before any count is read. The
     * getBundle*, copyFromBundle and fallback lookups all read it, and saveProperties never writes
     * it.
     */
    private PropertyResource settings;
    /**
     * Created on the first addPropertyChangeListener call; while it is null, removing listeners
     * and firing events do nothing.
     */
    private PropertyChangeSupport propertyChangeSupport;
    
    /**
     * 新しくインスタンスを作成する。
     * 
     */
    public JudeProperties() {
        // プロパティファイル読み込み
        AppEnvironment.initialize();
        // Must follow AppEnvironment.initialize so that getResources returns the prepared bundle.
        // It also sets the static stereotype and entity-type counts, which every new instance
        // overwrites.
        initialize(AppEnvironment.getResources());
        
        final String productKind = AppEnvironment.getProductType();
        
        // Each recognized product letter selects its own file name, e.g. "T" gives the config
        // directory, the platform separator and "JudeT.properties".
        if (productKind.equals("J")) {
            this.propertiesPath = this.getConfigDirectory() + File.separator + "Jude.properties"; //$NON-NLS-1$
        } else if (productKind.equals("T")) {
            this.propertiesPath = this.getConfigDirectory() + File.separator + "JudeT.properties"; //$NON-NLS-1$
        } else if (productKind.equals("U")) {
            this.propertiesPath = this.getConfigDirectory() + File.separator + "JudeU.properties"; //$NON-NLS-1$
        } else if (productKind.equals("P")) {
            this.propertiesPath = this.getConfigDirectory() + File.separator + "JudeP.properties"; //$NON-NLS-1$
        } else if (productKind.equals("H")) {
            this.propertiesPath = this.getConfigDirectory() + File.separator + "JudeH.properties"; //$NON-NLS-1$
        } else if (productKind.equals("N")) {
            this.propertiesPath = this.getConfigDirectory() + File.separator + "JudeN.properties"; //$NON-NLS-1$
        } else if (productKind.equals("B")) {
            this.propertiesPath = this.getConfigDirectory() + File.separator + "JudeB.properties"; //$NON-NLS-1$
        } else if (productKind.equals("E")) {
            this.propertiesPath = this.getConfigDirectory() + File.separator + "JudeE.properties"; //$NON-NLS-1$
        } else if (productKind.equals("S")) {
            this.propertiesPath = this.getConfigDirectory() + File.separator + "JudeS.properties"; //$NON-NLS-1$
        } else {
            // An unrecognized type returns before loading or key migration, leaving propertiesPath
            // null and the instance holding no file settings.
            return;
        }
        // Any failure to open or parse the file, such as a missing file, is ignored, so the
        // instance starts with whatever entries the load managed to read, possibly none.
        try (FileInputStream in = new FileInputStream(this.propertiesPath)) {
            load(in);
        } catch (Exception ex) {
            //
        }
        
        //プロパティのキー名変更などを行う。
        renameLegacyKeys();
        // Runs after renameLegacyKeys because it reads the underscored diagram keys that pass
        // produces. For example, an old "uml.classdiagram.right_angle=true" first becomes
        // "uml.class_diagram.right_angle", then "uml.class_diagram.line_shape" plus its
        // ".selected" key, both set to "line_right_angle".
        renameLineShapeKeys();
    }
    
    /**
     * 旧形式のプロパティキーを新しい命名規則のキーにリネームする。
     */
    private void renameLegacyKeys() {
        // Each rename acts only when the old key is present, so running this on an already
        // migrated file changes nothing. The next save persists the new names and drops the old
        // ones.
        renameProperty("jude.recentfilenum", "jude.recent_file_number");
        renameProperty("jude.recentfile0","jude.recent_file_0");
        renameProperty("jude.recentfile1","jude.recent_file_1");
        renameProperty("jude.recentfile2","jude.recent_file_2");
        renameProperty("jude.recentfile3","jude.recent_file_3");
        renameProperty("jude.recentfile4","jude.recent_file_4");
        
        renameProperty("basic.confirm_deletingelements_on_diagram","basic.confirm_deleting_elements_on_diagram");
        renameProperty("basic.allow_LineWrap_in_baseDefinition","basic.allow_line_wrap_in_base_definition");
        renameProperty("basic.editor.zoom_operation_as_IE","basic.editor.zoom_operation_as_ie");
        renameProperty("uml.instance.classname_visibility","uml.instance.class_name_visibility");
        renameProperty("uml.instance.attributeLink_visibility","uml.instance.attribute_link_visibility");
        renameProperty("uml.instance.attributeLink_value_visibility","uml.instance.attribute_link_value_visibility");
        renameProperty("uml.instance.noValueAttributeLink_visibility","uml.instance.no_value_attribute_link_visibility");
        renameProperty("uml.classifierRole.name_visibility","uml.classifier_role.name_visibility");
        renameProperty("uml.classifierRole.classname_visibility","uml.classifier_role.class_name_visibility");
        renameProperty("uml.object.classname_visibility","uml.object.class_name_visibility");
        renameProperty("uml.messageCL.index_visibility","uml.message_collaboration.index_visibility");
        renameProperty("uml.messageCL.method_param_visibility","uml.message_collaboration.method_param_visibility");
        renameProperty("uml.messageCL.stereotype_visibility","uml.message_collaboration.stereotype_visibility");
        renameProperty("uml.nodeInstance.name_visibility","uml.node_instance.name_visibility");
        renameProperty("uml.nodeInstance.type_visibility","uml.node_instance.type_visibility");
        renameProperty("uml.componentInstance.name_visibility","uml.component_instance.name_visibility");
        renameProperty("uml.componentInstance.type_visibility","uml.component_instance.type_visibility");
        renameProperty("uml.color.nodeInstance","uml.color.node_instance");
        renameProperty("uml.color.componentInstance","uml.color.component_instance");
        renameProperty("uml.color.compositestate","uml.color.composite_state");
        renameProperty("uml.color.actionstate","uml.color.action_state");
        renameProperty("uml.color.objectflowstate","uml.color.object_flow_state");
        renameProperty("uml.classdiagram.right_angle","uml.class_diagram.right_angle");
        renameProperty("uml.usecasediagram.right_angle","uml.usecase_diagram.right_angle");
        renameProperty("uml.activitydiagram.right_angle","uml.activity_diagram.right_angle");
        renameProperty("uml.sequencediagram.right_angle","uml.sequence_diagram.right_angle");
        renameProperty("uml.statechartdiagram.right_angle","uml.state_chart_diagram.right_angle");
        renameProperty("uml.collaborationdiagram.right_angle","uml.collaboration_diagram.right_angle");
        renameProperty("uml.componentdiagram.right_angle","uml.component_diagram.right_angle");
        renameProperty("uml.deploymentdiagram.right_angle","uml.deployment_diagram.right_angle");
        
        renameProperty("view.toolpalette","view.tool_palette");
        
        renameProperty("file.create_backupfile_projectfile","file.create_backup_file_project_file");
        renameProperty("file.create_backupfile_imagefile","file.create_backup_file_image_file");

        
        renameProperty("basic.remove_invalid_recent_filenames","basic.remove_invalid_recent_file_names");
        renameProperty("file.ImportJavaCharset","file.import_java_char_set");
        renameProperty("file.ExportJavaCharset","file.export_java_char_set");
        renameProperty("file.ExportObfuscatedXMI","file.export_obfuscated_xmi");
        renameProperty("file.ExportObfuscatedXMI","file.export_obfuscated_xmi");
        renameProperty("basic.print.item.totalPage","basic.print.item.total_page");
        renameProperty("view.toolpalette.top","view.tool_palette.top");
        renameProperty("view.toolpalette.bottom","view.tool_palette.bottom");
        renameProperty("view.toolpalette.left","view.tool_palette.left");
        renameProperty("view.toolpalette.right","view.tool_palette.right");
    }
    
    /**
     * 線の形状選択に関してのプロパティキー変更を行う。
     *
     * 「プロパティ名.right_angle」の値が "true" ならば、新キーと「新キー.selected」に "line_right_angle" をセットし、
     * "true" 以外ならば同じ工程で "line" をセットする。
     */
    private void renameLineShapeKeys() {
        this.convertRightAngleProperty("uml.class_diagram.right_angle",     "uml.class_diagram.line_shape");
        this.convertRightAngleProperty("uml.usecase_diagram.right_angle", "uml.usecase_diagram.line_shape");
        this.convertRightAngleProperty("uml.activity_diagram.right_angle", "uml.activity_diagram.line_shape");
        this.convertRightAngleProperty("uml.sequence_diagram.right_angle", "uml.sequence_diagram.line_shape");
        this.convertRightAngleProperty("uml.state_chart_diagram.right_angle", "uml.state_chart_diagram.line_shape");
        this.convertRightAngleProperty("uml.collaboration_diagram.right_angle", "uml.collaboration_diagram.line_shape");
        this.convertRightAngleProperty("uml.component_diagram.right_angle", "uml.component_diagram.line_shape");
        this.convertRightAngleProperty("uml.deployment_diagram.right_angle", "uml.deployment_diagram.line_shape");
        this.convertRightAngleProperty("uml.compositestructure_diagram.right_angle", "uml.compositestructure_diagram.line_shape");
        this.convertRightAngleProperty("uml.er_diagram.right_angle", "uml.er_diagram.line_shape");
        this.convertRightAngleProperty("uml.flow_chart.right_angle", "uml.flow_chart.line_shape");
    }
    
    /**
     * oldKeyの値を新keyの値に変更し、oldKeyは削除する。
     * 
     * @param oldKey
     * @param newKey
     */
    private void renameProperty(final String oldKey, final String newKey) {
        // Reads this object's own entries with get, so only values loaded from the file are moved,
        // never bundle defaults. Removing the old key keeps a later save from writing both names.
        final Object value = this.get(oldKey);
        if (value != null) {
            this.put(newKey, value);
            this.remove(oldKey);
        }
    }
    
    /**
     * oldKeyの値を新keyの値に従って変更し、oldKeyは削除する。
     * {oldKey}.right_angle から	{newKey} + {newKey}.selected へマッピングを変更する
     * @param oldKey
     * @param newKey
     */
    private void convertRightAngleProperty(final String oldKey, final String newKey) {
        final Object value = this.get(oldKey);
        if (value != null) {
            // 旧キーのデータの値が "true"ならば	{newKey} に line_right_angle、{newKey}.selectedにline_right_angle データ値ともにセット
        	// そうでなければそれぞれにlineをセット
            if ( value.toString().equals("true")) {
                this.put(newKey, "line_right_angle");
                this.put(newKey + ".selected", "line_right_angle");
            } else	{
                this.put(newKey, "line");
                this.put(newKey + ".selected", "line");
            }
            // Removing the old key after writing the new ones means a second run finds nothing and
            // leaves the converted values alone.
            this.remove(oldKey);
        }
    }
    
    /**
     * このアプリケーションで使うプロパティファイルが置かれているディレクトリ名を返す。
     * 
     * @return プロパティファイルが置かれているディレクトリ名
     */
    private String getConfigDirectory() {
        return AppEnvironment.getConfigDirectory();
    }

    /**
     * JVMに現在保持しているプロパティの状態を実際のプロパティファイルに書き込む。
     * 
     */
    public void saveProperties() {
        try {
            // The settings directory is made when missing. A write failure, or the
            // NullPointerException from a null path when the product type is unknown, is printed.
            // The null argument means no header comment is written.
            new File(this.propertiesPath).getParentFile().mkdirs();
            // FileOutputStream truncates the file, so it is replaced by every entry this object
            // currently holds, including migrated keys and values copied in by copyFromBundle.
            try (FileOutputStream out = new FileOutputStream(this.propertiesPath)) {
                store(out, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 指定したキーの値を {@code key + ".type"} から取得する。
     * @return 指定したキーの値、存在しなければ {@code "text"}
     */
    public String getType(final String key) {
        // E.g. getType("foo") reads bundle key "foo.type" and returns "text" when that lookup
        // throws.
        return getStringOrDefault(key + ".type","text");
    }
    
    /**
     * 指定したキーの値を {@code key + ".label"} から取得する。
     * @return 指定したキーの値、存在しなければ {@code key}
     */
    public String getLabel(final String key) {
        // getLabel and getValue fall back to the key itself, so getLabel("foo") yields "foo" when
        // "foo.label" cannot be read.
        return getStringOrDefault(key + ".label",key);
    }
    
    /**
     * 指定したキーの値を {@code key + ".value"} から取得。
     * @return 指定したキーの値、存在しなければ {@code key}
     */
    public String getValue(final String key) {
        return getStringOrDefault(key + ".value",key);
    }
    
    /**
     * プロパティ {@code uml.stereotype.name} から stereotype {@code name}
     * を探し、存在したら色を返す。
     * {@code uml.stereotype.name} は連番。
     *
     * @param name 色を取得できるかもしれないステレオタイプ
     * @return ステレオタイプのIDから取得可能ならその色、なければnull
     */
    public Color findStereotypeColor (String name) {
        // Only indices 0 to stereotypeCount-1 are scanned, so entries beyond the count set in
        // initialize are ignored. Each name is looked up in the loaded settings first, then in the
        // bundle.
        for (int i = 0; i < stereotypeCount; i++) {
            final String stereotype = getStringWithFallback("uml.stereotype.name." + i);
            
            // Blank or missing slots are skipped so that gaps in the numbering do not stop the
            // search.
            if (stereotype == null || stereotype.equals("")) {
                continue;
            }
            
            final Color color = getColorWithFallback("uml.stereotype.color." + i);
            
            // Matching ignores case and the first matching index wins. The returned color may
            // itself be null if neither source has one for that index.
            if (name.equalsIgnoreCase(stereotype)) {
                return color;
            }
        }
        
        return null;
    }
    
    
    private void initialize(final PropertyResource res) {
        // Assigned before the counts because getInt reads through getBundleString, which
        // dereferences settings.
        this.settings = res;
        // The counts come from the bundle only, not from the per-product file, which is loaded
        // later in the constructor. Negative values are clamped to zero so the scanning loops run
        // no iterations.
        stereotypeCount = getInt("uml.stereotype.num");
        if (stereotypeCount < 0) {
            stereotypeCount = 0;
        }
        entityTypeCount = getInt("er.entity.type.num");
        if (entityTypeCount < 0) {
            entityTypeCount = 0;
        }
    }
    
    /**
     * 指定したキーの文字列値を設定ファイルから取得する
     * @return value the value indicated by the specified key.
     */
    public String getBundleString(final String key) {
        try {
            // Only MissingResourceException maps to null here. Any other exception from the
            // resource propagates to the caller, unlike getStringOrDefault, which catches
            // everything.
            return settings.getString(key);
        }
        catch (MissingResourceException e) {
            return null;
        }
    }
    
    /**
     * Returns the bundle value for key, or defaultValue when reading it throws any exception. A
     * lookup that returns without throwing is passed through unchanged.
     */
    public String getStringOrDefault(final String key, String defaultValue) {
        try {
            return  settings.getString(key);
        }
        catch (Exception e) {
            return defaultValue;
        }
    }
    
    /**
     * {@link #getBundleString(String key)} と同じ値を返す。
     */
    public String getBundleValue(final String key) {
        return getBundleString(key);
    }
    
    /**
     * 指定したキーのint値を設定ファイルから取得する
     * @param key 文字列型のキー
     * @return value the value indicated by the specified key.
     */
    public int getInt(final String key) {
        // The bundle string, or null for a missing key, is handed to the inherited parseInt; the
        // per-product file is not consulted.
        return parseInt(getBundleString(key));
    }
    
    /**
     * 指定したキーのブール値を設定ファイルから取得する
     * @param key 文字列型のキー
     * @return 指定したキーの結果に対する論理ステータス{@code boolean}値
     */
    public boolean getBoolean(final String key) {
        return toBoolean(getBundleString(key));
    }
    
    /**
     * 指定したキーの色値を設定ファイルから取得する。
     * 
     * @param key 文字列型のキー
     * @return キーに対応する色
     */
    public Color getBundleColor(final String key) {
        return toColor(getBundleString(key));
    }
    
    /**
     * 指定したキーの値を設定ファイルから {@code GolfProperties} へコピーする。
     * @param key 文字列型のキー
     */
    public void copyFromBundle(final String key) {
        try {
            // Writing the bundle value into this object makes it part of what saveProperties
            // writes. If reading or setting throws, the existing value is left untouched and
            // nothing is reported.
            setProperty(key, settings.getString(key));
        }
        catch (Exception ex) {}
    }
    
    /**
     * {@code GolfProperties.getString(key)}で取得できた値が{@code null}の場合、
     * {@link #getBundleValue(String)}から取得を試みる。
     * 
     * @param key プロパティキー
     * @return {@code String}
     */
    public String getStringWithFallback(final String key) {
        // The loaded settings win. The bundle is consulted only when the inherited getString
        // returns null, so any non-null result, even an empty string, is returned as is.
        String s = getString(key);
        if(s == null) {
            s = getBundleValue(key);
        }
        return s;
    }
    
    public String getLocalizedString(final String key) {
        String s = this.getString(key);
        if (s == null) {
            s = this.getBundleValue(key);
        }
        // Uses the same settings-then-bundle order as getStringWithFallback, then passes the
        // result, which can be null, through TextUtil.convert.
        return TextUtil.convert(s);
    }
    
    /**
     * {@code GolfProperties.getColor(key)}で取得できた値が{@code null}の場合、
     * {@link #getBundleColor(String)}から取得を試みる。
     * 
     * @param key プロパティキー
     * @return 色
     */
    public Color getColorWithFallback(final String key) {
        // A null color from the loaded settings falls back to converting the bundle string with
        // toColor.
        Color color = getColor(key);
        if(color == null) {
            color = getBundleColor(key);
        }
        return color;
    }
    
    /**
     * {@code GolfProperties.getString(key)}で取得できなければ
     * {@link #getBundleValue(String)}の値を使い、int値に変換する。
     * 
     * @param key プロパティキー
     * @return {@code int}
     */
    @Override
    public int getIntWithDefault(final String key) {
        // Uses the same fallback order as getStringWithFallback. The chosen string, possibly null
        // when neither source has it, goes to the inherited parseInt.
        String s = this.getString(key);
        if (s == null) {
            s = this.getBundleValue(key);
        }
        return parseInt(s);
    }
    
    /**
     * {@code GolfProperties.getString(key)}で取得できなければ
     * {@link #getBundleValue(String)}の値を使い、double値に変換する。
     * 
     * @param key プロパティキー
     * @return {@code double}
     */
    public double getDoubleWithFallback(final String key) {
        // Uses the same lookup order as getStringWithFallback, then the inherited parseDouble
        // converts the chosen string.
        String s = this.getString(key);
        if (s == null) {
            s = this.getBundleValue(key);
        }
        return parseDouble(s);
    }
    
    /**
     * {@code GolfProperties.getString(key)}で取得できなければ
     * {@link #getBundleValue(String)}の値を使い、boolean値に変換する。
     * 
     * @param key プロパティキー
     * @return {@code boolean}
     */
    public boolean getBooleanWithFallback(final String key) {
        // Unlike getBoolean, which reads the bundle only, a value saved in the per-product file
        // overrides the bundle here.
        String s = this.getString(key);
        if (s == null) {
            s = this.getBundleValue(key);
        }
        return toBoolean(s);
    }
    
    /**
     * 指定したキーの設定ファイルの値を分割する。値が存在しない場合は{@code null} を返す。
     * この値は、{@link StringUtil#split(String s)}
     * に沿って分割される。
     * 
     * @param key プロパティキー
     * @return 文字列の配列
     */
    public String[] getStringArray(final String key) {
        // Reads the bundle only, so values in the loaded file never affect the result. A missing
        // key gives null rather than an empty array.
        final String s = getBundleValue(key);
        return s != null ? StringUtil.split(s) : null;
    }
    
    /*
     * 
     * PropertyChangeSupport method forwarding
     * 
     */
    
    /**
     * リスナを追加する。
     *
     * @param l PropertyChangeListener
     * @see java.beans.PropertyChangeSupport#addPropertyChangeListener
     */
    public void addPropertyChangeListener(final PropertyChangeListener l) {
        // The support object is created lazily with this as the event source, so instances that
        // never get a listener carry none.
        if (this.propertyChangeSupport == null) {
            this.propertyChangeSupport = new PropertyChangeSupport(this);
        }
        this.propertyChangeSupport.addPropertyChangeListener(l);    	
    }
    
    /**
     * リスナを削除する。
     *
     * @param l PropertyChangeListener
     * @see java.beans.PropertyChangeSupport#removePropertyChangeListener
     */
    public void removePropertyChangeListener(final PropertyChangeListener l) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.removePropertyChangeListener(l);
        }
    }
    
    /**
     * リスナにイベントを通知する。
     *
     * @param propertyName プロパティ名
     * @param oldValue 古い値
     * @param newValue 新しい値
     * @see java.beans.PropertyChangeSupport#firePropertyChange(String, Object, Object)
     */
    public void firePropertyChange(final String propertyName, Object oldValue, Object newValue) {
        // PropertyChangeSupport itself skips the event when the old and new values are equal and
        // non-null.
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
        }
    }


    
    public String getController(final String key) {
        // E.g. getController("foo") reads "foo.controller" from the bundle and falls back to "foo"
        // if that read throws.
        return getStringOrDefault(key + ".controller",key);
    }
    
    /**
     * プロパティ er.entity.type.name から E-R Entity Type {@code name}
     * を探し、存在したら色を返す。
     * {@code er.entity.type.name.#} は連番。
     *
     * @param entityType 色を取得できるかもしれないER Entity Type
     * @return Entity Typeから取得可能ならその色、なければnull
     */
    public Color getEntityTypeColor(String entityType) {
        if (entityType == null) {
            return null;
        }

        // Uses the entity-type count captured in initialize, but reads names and colors through
        // the static ModelProperties rather than this instance, so the two sources must agree on
        // numbering.
        for (int i = 0; i < entityTypeCount; i++) {
            String et = JP.co.obnevio.caddies.jomt.jmodel.ModelProperties.getString("er.entity.type.name." + i);
            if (et == null || et.equals("")) {
                continue;
            }

            Color color = JP.co.obnevio.caddies.jomt.jmodel.ModelProperties.getColor("er.entity.type.color." + i);
            // The match is case-insensitive and the first match wins; the returned color may be
            // null.
            if (entityType.equalsIgnoreCase(et)) {
                return color;
            }
        }

        return null;
    }
    
    /**
     * Load the flag whether the main window's menu bar is enabled.
     */
    public void loadMainMenuFlag() {
        // Reads the settings first and the bundle second. isMainMenuEnabled reports false until
        // this has been called at least once.
        mainMenuEnabled = getBooleanWithFallback("view.main_menu");
    }
    
    
    /**
     * Check the flag whether the main window's menu bar is enabled.
     * 
     * @return the flag value.
     */
    public boolean isMainMenuEnabled() {
        return mainMenuEnabled;
    }
    
    /**
     * Cached flag written only by loadMainMenuFlag, so later edits to "view.main_menu" are not
     * seen until it is called again.
     */
    private boolean mainMenuEnabled = false;    
}
