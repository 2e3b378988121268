package com.fenralia.jude.api.inf.project;

import com.fenralia.jude.api.inf.editor.IDiagramEditorFactory;
import com.fenralia.jude.api.inf.editor.IModelEditorFactory;
import com.fenralia.jude.api.inf.editor.ITransactionManager;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.exception.LicenseNotFoundException;
import com.fenralia.jude.api.inf.exception.NonCompatibleException;
import com.fenralia.jude.api.inf.exception.ProjectLockedException;
import com.fenralia.jude.api.inf.exception.ProjectNotFoundException;
import com.fenralia.jude.api.inf.model.IEntity;
import com.fenralia.jude.api.inf.model.IModel;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.view.IViewManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * プロジェクトにアクセスするためのインターフェースです。
 */
public interface ProjectAccessor {
    /** 参照プロジェクトが存在しないことを示す */
    public static final int REFERENCE_PROJECT_STATUS_NOT_FOUND = -1;

    /** 参照プロジェクトが最新であることを示す */
    public static final int REFERENCE_PROJECT_STATUS_LATEST = 0;

    /** 参照プロジェクトの更新が必要であることを示す */
    public static final int REFERENCE_PROJECT_STATUS_NEED_UPDATE = 1;

    /**
     * 指定されたプロジェクトを開きます
     * <p>
     * パスが正しく、開いたプロジェクトが内部モデル XML ファイルである場合、オートセーブファイルが存在しているとオートセーブファイルを開くかを尋ねるダイアログが表示されます。
     * </p>
     *
     * @param path
     *            プロジェクトファイルのパス
     * @throws LicenseNotFoundException
     *             ライセンスが存在しない場合
     * @throws ProjectNotFoundException
     *             パスが不正な場合
     * @throws NonCompatibleException
     *             プロジェクトのバージョンが異なる場合
     * @throws IOException
     *             プロジェクトオープン時にエラー発生した場合
     * @throws ClassNotFoundException
     *             プロジェクトオープン時にエラー発生した場合
     * @throws ProjectLockedException
     *             プロジェクトのロックに失敗した場合
     */
    public void open(String path) throws LicenseNotFoundException,
            ProjectNotFoundException, NonCompatibleException, IOException,
            ClassNotFoundException, ProjectLockedException;

    /**
     * 指定されたプロジェクトを開きます
     *
     * @param path
     *            プロジェクトファイルのパス
     * @param lock
     *            ロック機能を利用する場合はtrue
     * @throws LicenseNotFoundException
     *             ライセンスが存在しない場合
     * @throws ProjectNotFoundException
     *             パスが不正な場合
     * @throws NonCompatibleException
     *             プロジェクトのバージョンが異なる場合
     * @throws IOException
     *             プロジェクトオープン時にエラー発生した場合
     * @throws ClassNotFoundException
     *             プロジェクトオープン時にエラー発生した場合
     * @throws ProjectLockedException
     *             プロジェクトのロックに失敗した場合
     */
    public void open(String path, boolean lock)
            throws LicenseNotFoundException, ProjectNotFoundException,
            NonCompatibleException, IOException, ClassNotFoundException,
            ProjectLockedException;

    /**
     * 指定されたプロジェクトを開きます
     * <p>
     * パスが正しく、開いたプロジェクトが内部モデル XML ファイルである場合、オートセーブファイルが存在しているとオートセーブファイルを開くかを尋ねるダイアログが表示されます。パスがnullの場合、オートセーブファイルを開く旨を選択された場合のみ開きます。
     * </p>
     *
     * @param path
     *            プロジェクトファイルのパス
     * @param includeReferencedProject
     *            参照プロジェクトもロードする場合はtrue
     * @param lock
     *            ロック機能を利用する場合はtrue
     * @param openIfLockerIsNotJude
     *            JUDE以外でロックされている場合にロックをはずして編集可で開く場合はtrue
     * @throws LicenseNotFoundException
     *             ライセンスが存在しない場合
     * @throws ProjectNotFoundException
     *             パスが不正な場合
     * @throws NonCompatibleException
     *             プロジェクトのバージョンが異なる場合
     * @throws IOException
     *             プロジェクトオープン時にエラー発生した場合
     * @throws ClassNotFoundException
     *             プロジェクトオープン時にエラー発生した場合
     * @throws ProjectLockedException
     *             プロジェクトのロックに失敗した場合
     */
    public void open(String path, boolean includeReferencedProject,
            boolean lock, boolean openIfLockerIsNotJude)
            throws LicenseNotFoundException, ProjectNotFoundException,
            NonCompatibleException, IOException, ClassNotFoundException,
            ProjectLockedException;

    /**
     * プロジェクトを指定したパスに保存します。 このメソッドを実行する場合は、事前にcreateメソッドによりプロジェクトを生成してください。
     *
     * @param path
     *            保存先のパス
     * @throws LicenseNotFoundException
     *             ライセンスが存在しない場合
     * @throws ProjectNotFoundException
     *             パスが不正な場合
     * @throws IOException
     *             プロジェクトオープン時にエラー発生した場合
     * @throws ProjectLockedException
     *             プロジェクトのロックに失敗した場合
     */
    public void saveAs(String path) throws LicenseNotFoundException,
            ProjectNotFoundException, IOException, ProjectLockedException;

    /**
     * JUDEのXMLファイルをインポートします
     *
     * @param writablePath
     * @throws LicenseNotFoundException
     *             ライセンスが存在しない場合
     * @throws ProjectNotFoundException
     *             パスが不正な場合
     * @throws NonCompatibleException
     *             プロジェクトのバージョンが異なる場合
     * @throws IOException
     *             プロジェクトオープン時にエラー発生した場合
     * @throws ClassNotFoundException
     *             プロジェクトオープン時にエラー発生した場合
     * @throws InvalidUsingException
     *             リードオンリーモデルを開いた場合
     */
    public void importXMI(String writablePath)
            throws LicenseNotFoundException, ProjectNotFoundException,
            NonCompatibleException, IOException, ClassNotFoundException,
            InvalidUsingException;

    /**
     *
     * XMIファイルをインポートします。
     *
     * @param path
     *            XMIファイルのパス
     * @param zipped
     *            zipファイルの場合はtrue
     * @throws LicenseNotFoundException
     *             ライセンスが存在しない場合
     * @throws ProjectNotFoundException
     *             パスが不正な場合
     * @throws NonCompatibleException
     *             プロジェクトのバージョンが異なる場合
     * @throws IOException
     *             プロジェクトオープン時にエラー発生した場合
     * @throws ClassNotFoundException
     *             プロジェクトオープン時にエラー発生した場合
     * @throws InvalidUsingException
     *             リードオンリーモデルを開いた場合
     */
    public void importXMI(String path, boolean zipped)
            throws LicenseNotFoundException, ProjectNotFoundException,
            NonCompatibleException, IOException, ClassNotFoundException,
            InvalidUsingException;

    /**
     * 現在編集中のプロジェクトをXMIファイルとしてエクスポートする
     *
     * @param xmiPath
     * @throws LicenseNotFoundException
     *             ライセンスが存在しない場合
     * @throws ProjectNotFoundException
     *             パスが不正な場合
     * @throws IOException
     *             プロジェクトオープン時にエラー発生した場合
     * @throws InvalidUsingException
     *             リードオンリーモデルを開いた場合
     */
    public void exportXMI(String xmiPath) throws LicenseNotFoundException,
            ProjectNotFoundException, IOException, InvalidUsingException;

    /**
     * プロジェクトを開きます
     * <p>
     * 参照プロジェクトは関連付けは行われず、読み込みのみ行われます。
     * </p>
     *
     * @param inputStream
     *            プロジェクトのInputStream
     * @throws LicenseNotFoundException
     *             ライセンスが存在しない場合
     * @throws ProjectNotFoundException
     *             パスが不正な場合
     * @throws NonCompatibleException
     *             プロジェクトのバージョンが異なる場合
     * @throws IOException
     *             プロジェクトオープン時にエラー発生した場合
     * @throws ClassNotFoundException
     *             プロジェクトオープン時にエラー発生した場合
     * @throws ProjectLockedException
     */
    public void open(InputStream inputStream) throws LicenseNotFoundException,
            ProjectNotFoundException, NonCompatibleException, IOException,
            ClassNotFoundException, ProjectLockedException;

    /**
     * プロジェクトを開きます
     *
     * @param inputStream
     *            プロジェクトのInputStream
     * @param lock
     *            ロック機能を利用する場合はtrue
     * @throws LicenseNotFoundException
     *             ライセンスが存在しない場合
     * @throws ProjectNotFoundException
     *             パスが不正な場合
     * @throws NonCompatibleException
     *             プロジェクトのバージョンが異なる場合
     * @throws IOException
     *             プロジェクトオープン時にエラー発生した場合
     * @throws ClassNotFoundException
     *             プロジェクトオープン時にエラー発生した場合
     * @throws ProjectLockedException
     *             プロジェクトのロックに失敗した場合
     */
    public void open(InputStream inputStream, boolean lock)
            throws LicenseNotFoundException, ProjectNotFoundException,
            NonCompatibleException, IOException, ClassNotFoundException,
            ProjectLockedException;

    /**
     * 現在開いているプロジェクトを取得します
     *
     * @return IModelインスタンス
     * @throws ProjectNotFoundException
     *             パスが不正な場合
     */
    public IModel getProject() throws ProjectNotFoundException;

    /**
     * 現在開いているプロジェクトを持っているか否か返します。
     *
     * @return 持っている場合はtrue
     */
    public boolean hasProject();

    /**
     * 現在開いているプロジェクトを取得します。
     *
     * @return IModelインスタンス
     * @throws ProjectNotFoundException
     *             パスが不正な場合
     */
    public IModel getCurrentProject() throws ProjectNotFoundException;

    /**
     * 現在開いているプロジェクトを閉じます。
     *
     * @throws RuntimeException
     *             保存に失敗した場合
     */
    public void close() throws RuntimeException;

    /**
     * テンポラリモデルを生成する
     *
     * @param path
     *            保存場所（console or log or file path）
     * @param writable
     *            書き込み可能にする場合はtrue
     * @throws IOException
     *             プロジェクトオープン時にエラー発生した場合
     */
    public void create(String path, boolean writable) throws IOException;

    /**
     * テンポラリモデルを生成する
     *
     * @param path
     *            保存場所（console or log or file path）
     */
    public void create(String path) throws IOException;

    /**
     * テンポラリモデルを生成する
     *
     * @throws IOException
     *             プロジェクトオープン時にエラー発生した場合
     */
    public void create() throws IOException;

    /**
     * プロジェクトの保存：開かれているのがttk3形式だった場合、ttk3形式で保存される。xml形式だった場合はxml形式で保存される。
     *
     * @throws LicenseNotFoundException
     *             ライセンスが存在しない場合
     * @throws ProjectNotFoundException
     *             パスが不正な場合
     * @throws IOException
     *             プロジェクトオープン時にエラー発生した場合
     * @throws ProjectLockedException
     *             プロジェクトのロックに失敗した場合
     */
    public void save() throws LicenseNotFoundException,
            ProjectNotFoundException, IOException, ProjectLockedException;

    /**
     * すべてのオープンされているプロジェクトに対して、規約チェックを行う
     *
     * @throws ProjectNotFoundException
     * @throws InvalidEditingException
     *             不正な編集をした場合
     */
    public void validateProject() throws ProjectNotFoundException,
            InvalidEditingException;

    /**
     * プロジェクトに、指定したパスを参照プロジェクトとして追加します。
     *
     * JUDEが追加する場合“参照プロジェクト”は、参照プロジェクトが格納されたファイルの絶対パス、またはファイルの存在する相対パスを指定することが可能です。
     *
     * @param path
     *            参照プロジェクトのパス文字列
     * @throws ProjectNotFoundException
     * @throws InvalidEditingException
     *             不正な編集をした場合
     */
    public void addReferenceProject(String path)
            throws ProjectNotFoundException, InvalidEditingException;

    /**
     * プロジェクトから、指定したパスの参照プロジェクトを削除します。
     *
     * JUDEが追加する場合“参照プロジェクト”は、参照プロジェクトが格納されたファイルの絶対パス、またはファイルの存在する相対パスを指定することが可能です。
     *
     * @param path
     *            参照プロジェクトのパス文字列
     * @throws ProjectNotFoundException
     * @throws InvalidEditingException
     *             不正な編集をした場合
     */
    public void removeReferenceProject(String path)
            throws ProjectNotFoundException, InvalidEditingException;

    /**
     * プロジェクトに、指定したパスの参照プロジェクトを更新します。
     *
     * JUDEが追加する場合“参照プロジェクト”は、参照プロジェクトが格納されたファイルの絶対パス、またはファイルの存在する相対パスを指定することが可能です。
     *
     * @param path
     *            参照プロジェクトのパス文字列
     * @throws ProjectNotFoundException
     * @throws InvalidEditingException
     *             不正な編集をした場合
     */
    public void updateReferenceProject(String path)
            throws ProjectNotFoundException, InvalidEditingException;

    /**
     * プロジェクトに、指定したパスの参照プロジェクトの内容をクリアします。
     *
     * JUDEが追加する場合“参照プロジェクト”は、参照プロジェクトが格納されたファイルの絶対パス、またはファイルの存在する相対パスを指定することが可能です。
     *
     * @param path
     *            参照プロジェクトのパス文字列
     * @throws ProjectNotFoundException
     * @throws InvalidEditingException
     *             不正な編集をした場合
     */
    public void clearReferenceProject(String path)
            throws ProjectNotFoundException, InvalidEditingException;

    /**
     * プロジェクトに、ある参照プロジェクトのパスを指定した別のパスに変更します。
     *
     * JUDEが追加する場合“参照プロジェクト”は、参照プロジェクトが格納されたファイルの絶対パス、またはファイルの存在する相対パスを指定することが可能です。
     *
     * @param oldPath
     *            変更前の参照プロジェクトのパス
     * @param newPath
     *            新しく定義する参照プロジェクトのパス
     * @throws ProjectNotFoundException
     * @throws InvalidEditingException
     *             不正な編集をした場合
     */
    public void changeReferenceProject(String oldPath, String newPath)
            throws ProjectNotFoundException, InvalidEditingException;

    /**
     * 登録されているすべての参照プロジェクトのパスを返します。パスはJUDEのパス、APIのパスが相対パスの場合絶対パスに変換されています。
     *
     * @return paths 参照プロジェクトのパス一覧
     * @throws ProjectNotFoundException
     */
    public String[] getReferenceProjectPaths()
            throws ProjectNotFoundException;

    /**
     *
     * 参照プロジェクトが最新の状態かを調べる。
     *
     * @param path
     *            参照プロジェクトのパス
     * @return 最新状態かどうかのステータス
     * @throws ProjectNotFoundException
     */
    public int getReferenceProjectStatus(String path)
            throws ProjectNotFoundException;

    /**
     *
     * 参照プロジェクトが定義されているファイルと、JUDEプロジェクトを、相互に参照プロジェクトとして追加し、更新前の状態に戻す、例外の処理が追加されている。
     *
     * @param path
     *            参照プロジェクトのパス
     * @param excludeNewAddedInApplication
     *            追加された要素を除外するファイルかどうか
     * @throws ProjectNotFoundException
     * @throws InvalidEditingException
     *             不正な編集をした場合
     */
    public void easyMerge(String path, boolean excludeNewAddedInApplication)
            throws ProjectNotFoundException, InvalidEditingException;

    /**
     * 開いているプロジェクトと、指定したファイルの違いを比較します。
     *
     * 比較結果は、JUDEの 「The differences among two projects.」画面に表示されます。
     *
     * @param path
     *            比較に利用するJUDEプロジェクトファイルのパス
     * @throws ProjectNotFoundException
     * @throws InvalidEditingException
     *             不正な編集をした場合
     * @throws InvalidUsingException
     *             リードオンリーモデルを開いた場合
     */
    public void easyCompare(String path)
            throws ProjectNotFoundException, InvalidEditingException,
            InvalidUsingException;

    /**
     * プロジェクトのトランザクションマネージャーを取得します
     *
     * @return プロジェクトのトランザクションマネージャー
     */
    public ITransactionManager getTransactionManager();

    /**
     * モデルエディタファクトリを取得します
     *
     * @return モデルエディタファクトリ
     */
    public IModelEditorFactory getModelEditorFactory();

    /**
     * 図エディタファクトリを取得します
     *
     * @return 図エディタファクトリ
     */
    public IDiagramEditorFactory getDiagramEditorFactory();

    /**
     * プロジェクトに含まれる要素のうち、クラスおよび正規表現で指定した名前に合そう要素を配列で返します。
     *
     * エレメントタイプとして、任意のINamedElementに続く.classを指定します。
     * 例）IClass.class、IPackage.class、INode.class、ICompositeState.classなど
     *
     * @param klass
     *            任意のINamedElementの
     *            インターフェースクラス
     * @param name
     *            正規表現の名前
     * @return 任意のクラスをもつINamedElementの配列
     * @throws ProjectNotFoundException
     */
    public INamedElement[] findElements(Class klass, String name)
            throws ProjectNotFoundException;

    /**
     * プロジェクトに含まれる要素のうち、クラスで指定したタイプに合致する要素の配列を返します。
     *
     * エレメントタイプとして、任意のINamedElementに続く.classを指定します。
     * 例）IClass.class、IPackage.class、INode.class、ICompositeState.classなど
     *
     * @param type
     *            任意のINamedElementの
     *            インターフェースクラス
     * @return 任意のクラスをもつINamedElementの配列
     * @throws ProjectNotFoundException
     */
    public INamedElement[] findElements(Class type)
            throws ProjectNotFoundException;

    /**
     * プロジェクトに含まれる要素の内、
     * 引数で指定した<code>ModelFinder</code>に対して要素が合致する場合、
     * 当該要素を配列で返します。
     *
     * @param finder
     *            [ModelFinderを参照]
     * @return 構造要素。合致する要素がなかった場合は、要素数0の配列が返されます。
     * @throws ProjectNotFoundException
     */
    public INamedElement[] findElements(ModelFinder finder)
            throws ProjectNotFoundException;

    /**
     * Externalize post xml to a specified CC entry. <br />
     * Asta Professionalでのみ使用可能
     *
     * @param post
     *            postXml
     * @param ccEntry
     *            CCエントリ
     * @param includingControlledModel
     *            ControlledModelに含むかどうか
     * @throws IOException
     * @throws ProjectNotFoundException
     */
    public void create(String post, String ccEntry,
            boolean includingControlledModel) throws IOException,
            ProjectNotFoundException;

    /**
     * Externalize post xml to a specified CC entry. <br />
     * Asta Professionalでのみ使用可能
     *
     * @param post
     *            postXml
     * @param ccEntry
     *            CCエントリ
     * @throws IOException
     * @throws ProjectNotFoundException
     */
    public void create(String post, String ccEntry) throws IOException,
            ProjectNotFoundException;

    /**
     * モデルバージョンを返します。
     *
     * @return モデルバージョン（ex:800）
     * @throws ProjectNotFoundException
     */
    public int getProjectModelVersion() throws ProjectNotFoundException;

    /**
     * エディション名を返します。
     *
     * 例えば、スタンダードならばStandard、プロフェッショナルならばProfessionalとなります。
     *
     * @return エディション名
     */
    public String getAstahEdition();

    /**
     * バージョン名を返します。
     *
     * @return バージョン名(ex:6.0.0)
     */
    public String getAstahVersion();

    /**
     * 現在開いているプロジェクトのパスを返します。
     *
     * @return 現在開いているプロジェクトのパス
     * @throws ProjectNotFoundException
     */
    public String getProjectPath() throws ProjectNotFoundException;

    /**
     * JUDEがインストールされたパスを返します。
     *
     * @return JUDEがインストールされたパス
     */
    public String getAstahInstallPath();

    /**
     * モデルバージョンを返します。
     *
     * @return モデルバージョン（ex:800）
     */
    public int getAstahModelVersion();

    /**
     * APIバージョンを返します。
     *
     * @return APIバージョン(ex:3.0.0)
     */
    public String getAstahAPIVersion();

    /**
     * APIモデルバージョンを返します。
     *
     * @return APIモデルバージョン（ex:800）
     */
    public int getAstahAPIModelVersion();

    /**
     * ViewManagerを取得します
     *
     * @return ViewManager
     * @throws InvalidUsingException
     */
    public IViewManager getViewManager() throws InvalidUsingException;

    /**
     * プログラム的な選択などによるイベント変更通知をProjectEventとしてリスナーを登録します。
     *
     * プロジェクトイベントとして取り扱われるのは以下
     * <table border="1" cellspacing="0" cellpadding="3">
     * <tr>
     * <th>イベント</th>
     * <th>パラメータ（ProjectEventのgetDataの返す内容）</th>
     * <th>イベント発生タイミング</th>
     * </tr>
     * <tr valign="top">
     * <td>PROJECT_CLOSED</td>
     * <td>プロジェクト</td>
     * <td>プロジェクトをクローズしたときに発生</td>
     * </tr>
     * </table>
     *
     * @param listener
     */
    public void addProjectEventListener(ProjectEventListener listener);

    /**
     * プロジェクトのイベントリスナーを解除します
     */
    public void removeProjectEventListener(ProjectEventListener listener);

    /**
     * プログラム的な選択などによるイベント変更通知をEntityEventとしてリスナーを登録します。
     *
     * EntityEventとして取り扱われるのは以下
     * <table border="1" cellspacing="0" cellpadding="3">
     * <tr>
     * <th>イベント</th>
     * <th>パラメータ（EntityEventのgetDataの返す内容）</th>
     * <th>イベント発生タイミング</th>
     * </tr>
     * <tr valign="top">
     * <td>ENTITY_EDITED</td>
     * <td>影響のあったエンティティ(IEntity)...現行仕様では追加・変更・削除されたエンティティの親すべて</td>
     * <td>ViewImpl#modelChangedが呼び出されたとき</td>
     * </tr>
     * </table>
     *
     * @param listener
     */
    public void addEntityEditListener(EntityEditListener listener);

    /**
     * エンティティ編集リスナーの解除を行います
     */
    public void removeEntityEditListener(EntityEditListener listener);

    /**
     * プロジェクトIDから、そのIDに対応するエンティティを返す。
     */
    public IEntity getEntity(String id);

    /**
     * プロジェクトに未保存の変更があるかどうかを返します。
     *
     * @return プロジェクト保存が必要な場合はtrue
     */
    public boolean isProjectModified();
}
