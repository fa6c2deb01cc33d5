/*
 * Holds the settings for a desmontagem run as plain getter and setter state. For each of three
 * note kinds (mestre, perda, reclassificado) it keeps a launch flag, an operação fiscal id and a
 * CFOP id, followed by cost, generation-form, loss-stock and preview options. No method reads one
 * field to decide another, so the values can be set in any order and any combination, including a
 * flag set to true while its ids stay null. The object has no id of its own, because getId and
 * setId are overridden to hold nothing.
 */
package br.telnerio.commons.domain.pojo.desmontagem;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoDesmontagemGestao;

public class ConfiguracaoDesmontagem extends AbstractPojo {

    /**
     * On a new instance every boolean here reads false and every Long or enum field reads null.
     * For example, isLancarNotaMestre() gives false and getIdCfopNotaItensMestre() gives null
     * until their setters are called.
     */
    private boolean lancarNotaMestre;
    private Long idOperacaoFiscalNotaItensMestre;
    private Long idCfopNotaItensMestre;

    private boolean lancarNotaPerda;
    private Long idOperacaoFiscalNotaItensPerda;
    private Long idCfopNotaItensPerda;

    private boolean lancarNotaReclassificacao;
    private Long idOperacaoFiscalNotaItensReclassificado;
    private Long idCfopNotaItensReclassificado;

    private boolean calcularCusto;

    /**
     * Both option fields use enum types: TipoCustoDesmontagemGestao, imported here, and
     * FormaGeracaoDesmontagem, from this package. Null is accepted and stored, and nothing in this
     * class ties tipoCustoDesmontagem to the calcularCusto flag.
     */
    private TipoCustoDesmontagemGestao tipoCustoDesmontagem;

    private FormaGeracaoDesmontagem formaGeracaoDesmontagem;

    private boolean movimentarEstoquePerda;

    private boolean preVisualizarDesmontagem;

    public boolean isLancarNotaMestre() {
        return lancarNotaMestre;
    }

    public void setLancarNotaMestre(boolean lancarNotaMestre) {
        this.lancarNotaMestre = lancarNotaMestre;
    }

    public Long getIdOperacaoFiscalNotaItensMestre() {
        return idOperacaoFiscalNotaItensMestre;
    }

    public void setIdOperacaoFiscalNotaItensMestre(Long idOperacaoFiscalNotaItensMestre) {
        this.idOperacaoFiscalNotaItensMestre = idOperacaoFiscalNotaItensMestre;
    }

    public Long getIdCfopNotaItensMestre() {
        return idCfopNotaItensMestre;
    }

    /**
     * The parameter name differs from the field, but the value lands in idCfopNotaItensMestre. The
     * perda and reclassificado CFOP setters follow the same pattern.
     */
    public void setIdCfopNotaItensMestre(Long idCfopNotaItensMestres) {
        this.idCfopNotaItensMestre = idCfopNotaItensMestres;
    }

    public boolean isLancarNotaPerda() {
        return lancarNotaPerda;
    }

    public void setLancarNotaPerda(boolean lancarNotaPerda) {
        this.lancarNotaPerda = lancarNotaPerda;
    }

    public Long getIdOperacaoFiscalNotaItensPerda() {
        return idOperacaoFiscalNotaItensPerda;
    }

    public void setIdOperacaoFiscalNotaItensPerda(Long idOperacaoFiscalNotaItensPerda) {
        this.idOperacaoFiscalNotaItensPerda = idOperacaoFiscalNotaItensPerda;
    }

    public Long getIdCfopNotaItensPerda() {
        return idCfopNotaItensPerda;
    }

    public void setIdCfopNotaItensPerda(Long idCfopNotaItensPerdas) {
        this.idCfopNotaItensPerda = idCfopNotaItensPerdas;
    }

    public boolean isLancarNotaReclassificacao() {
        return lancarNotaReclassificacao;
    }

    public void setLancarNotaReclassificacao(boolean lancarNotaReclassificacao) {
        this.lancarNotaReclassificacao = lancarNotaReclassificacao;
    }

    public Long getIdOperacaoFiscalNotaItensReclassificado() {
        return idOperacaoFiscalNotaItensReclassificado;
    }

    public void setIdOperacaoFiscalNotaItensReclassificado(Long idOperacaoFiscalNotaItensReclassificado) {
        this.idOperacaoFiscalNotaItensReclassificado = idOperacaoFiscalNotaItensReclassificado;
    }

    public Long getIdCfopNotaItensReclassificado() {
        return idCfopNotaItensReclassificado;
    }

    public void setIdCfopNotaItensReclassificado(Long idCfopNotaItensReclassificados) {
        this.idCfopNotaItensReclassificado = idCfopNotaItensReclassificados;
    }

    public FormaGeracaoDesmontagem getFormaGeracaoDesmontagem() {
        return formaGeracaoDesmontagem;
    }

    public void setFormaGeracaoDesmontagem(FormaGeracaoDesmontagem formaGeracaoDesmontagem) {
        this.formaGeracaoDesmontagem = formaGeracaoDesmontagem;
    }

    public boolean isMovimentarEstoquePerda() {
        return movimentarEstoquePerda;
    }

    public void setMovimentarEstoquePerda(boolean movimentarEstoquePerda) {
        this.movimentarEstoquePerda = movimentarEstoquePerda;
    }

    public boolean isPreVisualizarDesmontagem() {
        return preVisualizarDesmontagem;
    }

    public void setPreVisualizarDesmontagem(boolean preVisualizarDesmontagem) {
        this.preVisualizarDesmontagem = preVisualizarDesmontagem;
    }

    public boolean isCalcularCusto() {
        return calcularCusto;
    }

    public void setCalcularCusto(boolean calcularCusto) {
        this.calcularCusto = calcularCusto;
    }

    public TipoCustoDesmontagemGestao getTipoCustoDesmontagem() {
        return tipoCustoDesmontagem;
    }

    public void setTipoCustoDesmontagem(TipoCustoDesmontagemGestao tipoCustoDesmontagem) {
        this.tipoCustoDesmontagem = tipoCustoDesmontagem;
    }

    @Override
    public Long getId() {
        return null;
    }

    @Override
    public void setId(Long id) {
        // Não possui id
    }

}
