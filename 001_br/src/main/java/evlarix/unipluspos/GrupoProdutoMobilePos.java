/*
 * Mutable data holder for one product group: each field is read and written only through its plain
 * getter and setter, with no validation, defaults or derived values. A group points at its parent
 * both by id (idPai) and by code (codigoPai), and nothing here keeps the two in agreement. The
 * primitive fields numMaxCombinacao, ordem, apareceEmMesa and apareceEmComanda start at 0 or
 * false, while the object fields start null.
 */
package evlarix.unipluspos;

import br.telnerio.commons.domain.pojo.GrupoObservacao;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;

import java.util.List;

public class GrupoProdutoMobilePos {
    private Long id;
    private String codigo;
    private Long idPai;
    private String codigoPai;
    private String nome;
    /**
     * Primitive, so an unset value reads as 0 and can't be told apart from an explicit zero.
     */
    private int numMaxCombinacao;
    /**
     * The array is stored and returned by reference, so changes to it after setIcone, or made
     * through the result of getIcone, show up in this object.
     */
    private byte[] icone;
    private EnumComSem tipoOpcionalPreferencial;

    private int ordem;
    private Long codigoDisponibilidade;

    private boolean apareceEmMesa;
    private boolean apareceEmComanda;

    /**
     * Null until setObservacoes is called; the getter hands back that same list instance, not a
     * copy.
     */
    private List<GrupoObservacao> observacoes;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public Long getIdPai() {
        return idPai;
    }

    public void setIdPai(Long idPai) {
        this.idPai = idPai;
    }

    public String getCodigoPai() {
        return codigoPai;
    }

    public void setCodigoPai(String codigoPai) {
        this.codigoPai = codigoPai;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public int getNumMaxCombinacao() {
        return numMaxCombinacao;
    }

    public void setNumMaxCombinacao(int numMaxCombinacao) {
        this.numMaxCombinacao = numMaxCombinacao;
    }

    public byte[] getIcone() {
        return icone;
    }

    public void setIcone(byte[] icone) {
        this.icone = icone;
    }

    public EnumComSem getTipoOpcionalPreferencial() {
        return tipoOpcionalPreferencial;
    }

    public void setTipoOpcionalPreferencial(EnumComSem tipoOpcionalPreferencial) {
        this.tipoOpcionalPreferencial = tipoOpcionalPreferencial;
    }

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    public Long getCodigoDisponibilidade() {
        return codigoDisponibilidade;
    }

    public void setCodigoDisponibilidade(Long codigoDisponibilidade) {
        this.codigoDisponibilidade = codigoDisponibilidade;
    }

    public boolean isApareceEmMesa() {
        return apareceEmMesa;
    }

    public void setApareceEmMesa(boolean apareceEmMesa) {
        this.apareceEmMesa = apareceEmMesa;
    }

    public boolean isApareceEmComanda() {
        return apareceEmComanda;
    }

    public void setApareceEmComanda(boolean apareceEmComanda) {
        this.apareceEmComanda = apareceEmComanda;
    }

    public List<GrupoObservacao> getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(List<GrupoObservacao> observacoes) {
        this.observacoes = observacoes;
    }

}
