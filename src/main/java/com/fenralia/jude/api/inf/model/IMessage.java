package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;

/**
 * メッセージを表すインターフェースです。
 *
 */
public interface IMessage extends INamedElement {
    /**
     * メッセージの起点を返します．
     *
     * @return レイフライン（ペリア・オブジェクト）またはゲート
     */
    public INamedElement getSource();

    /**
     * メッセージの終点を返します．
     *
     * @return レイフライン（ペリア・オブジェクト）またはゲート
     */
    public INamedElement getTarget();

    /**
     * このメッセージが Synchronous である か否かを返します。
     *
     * @return Synchronous の場合はtrue
     */
    public boolean isSynchronous();

    /**
     * このメッセージが Asynchronous である か否かを返します
     *
     * @return Asynchronous の場合はtrue
     */
    public boolean isAsynchronous();

    /**
     * このメッセージがリターンメッセージ であるか否かを返します。
     *
     * @return ReturnMessage の場合はtrue
     */
    public boolean isReturnMessage();

    /**
     * このメッセージにセットされているオペレーションを返します。
     *
     * @return オペレーション
     */
    public IOperation getOperation();

    /**
     * このメッセージにセットされている引数を返します。
     *
     * @return 引数
     */
    public String getArgument();

    /**
     * このメッセージにセットされている返り値を返します。
     *
     * @return 返り値
     */
    public String getReturnValue();

    /**
     * このメッセージにセットされている返り値変数を返します。
     *
     * @return 返り値変数
     */
    public String getReturnValueVariable();

    /**
     * このメッセージにセットされているガードを返します。
     *
     * @return ガード
     */
    public String getGuard();

    /**
     * このメッセージにセットされているシーケンス番号を返します。
     *
     * @return シーケンス番号
     */
    public String getIndex();

    /**
     * このメッセージのActivator(対応する呼び出しメッセージ)を返します。存在しない場合はnullになります。
     */
    public IMessage getActivator();

    /**
     * このメッセージのpredecessor(同じライフラインに接続された直前のメッセージ)を返します。存在しない場合はnullになります。
     */
    public IMessage getPredecessor();

    /**
     * このメッセージのsuccessor(同じライフラインに接続された直後のメッセージ)を返します。存在しない場合はnullになります。
     */
    public IMessage getSuccessor();

    /**
     * メッセージが Asynchronous である か否かを設定します
     *
     * @param isAsynchronous
     *            Asynchronous である場合はtrue
     * @throws InvalidEditingException
     *             不正な編集をした場合
     */
    public void setAsynchronous(boolean isAsynchronous)
            throws InvalidEditingException;

    /**
     * このメッセージにオペレーションをセットします
     *
     * @param operation
     *            セットするオペレーション
     * @throws InvalidEditingException
     *             不正な編集をした場合
     */
    public void setOperation(IOperation operation)
            throws InvalidEditingException;

    /**
     * このメッセージに引数をセットします
     *
     * @param arg
     *            セットする引数
     * @throws InvalidEditingException
     *             不正な編集をした場合
     */
    public void setArgument(String arg) throws InvalidEditingException;

    /**
     * このメッセージに返り値をセットします
     *
     * @param returnValue
     *            セットする返り値
     * @throws InvalidEditingException
     *             不正な編集をした場合
     */
    public void setReturnValue(String returnValue)
            throws InvalidEditingException;

    /**
     * このメッセージに返り値変数をセットします
     *
     * @param returnValueVariable
     *            セットする変数名
     * @throws InvalidEditingException
     *             不正な編集をした場合
     */
    public void setReturnValueVariable(String returnValueVariable)
            throws InvalidEditingException;

    /**
     * このメッセージに属するガードをセットします
     *
     * @param guard
     *            セットするガード
     * @throws InvalidEditingException
     *             不正な編集をした場合
     */
    public void setGuard(String guard) throws InvalidEditingException;
}
