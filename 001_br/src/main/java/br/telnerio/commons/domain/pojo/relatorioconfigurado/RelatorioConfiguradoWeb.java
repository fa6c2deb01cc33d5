/*
 * Holds one stored configured report: its id, a parent report id, code, description, base table
 * and its description, location, a serialized form, raw bytes, an ireport flag and a list of
 * sub-reports. It overrides getId, setId and getCodigo from AbstractPojo, backing them with its
 * own fields. The byte array is copied on every set and get. The sub-report list is kept by
 * reference.
 */
package br.telnerio.commons.domain.pojo.relatorioconfigurado;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.LocalizacaoRelatorioWeb;

import java.util.List;

public class RelatorioConfiguradoWeb extends AbstractPojo {

    private Long id;
    /**
     * A Long rather than a long, so a report without a parent can hold null here.
     */
    private Long idRelatorioPai;
    private String codigo;
    private String descricao;
    private String tabelaBase;
    private String descricaoTabelaBase;
    private LocalizacaoRelatorioWeb localizacao;
    private String relatorioSerializado;
    private byte[] bytesRelatorio;
    private boolean ireport;
    @BDTransient
    private List<SubRelatorioConfiguradoWeb> listaSubRelatorio;

    @Override
    public Long getId() {
	return id;
    }

    @Override
    public void setId(Long id) {
	this.id = id;
    }

    public Long getIdRelatorioPai() {
	return idRelatorioPai;
    }

    public void setIdRelatorioPai(Long idRelatorioPai) {
	this.idRelatorioPai = idRelatorioPai;
    }

    @Override
    public String getCodigo() {
	return codigo;
    }

    public void setCodigo(String codigo) {
	this.codigo = codigo;
    }

    public String getDescricao() {
	return descricao;
    }

    public void setDescricao(String descricao) {
	this.descricao = descricao;
    }

    public String getTabelaBase() {
	return tabelaBase;
    }

    public void setTabelaBase(String tabelaBase) {
	this.tabelaBase = tabelaBase;
    }

    public String getDescricaoTabelaBase() {
	return descricaoTabelaBase;
    }

    public void setDescricaoTabelaBase(String descricaoTabelaBase) {
	this.descricaoTabelaBase = descricaoTabelaBase;
    }

    public LocalizacaoRelatorioWeb getLocalizacao() {
	return localizacao;
    }

    public void setLocalizacao(LocalizacaoRelatorioWeb localizacao) {
	this.localizacao = localizacao;
    }

    public String getRelatorioSerializado() {
	return relatorioSerializado;
    }

    public void setRelatorioSerializado(String relatorioSerializado) {
	this.relatorioSerializado = relatorioSerializado;
    }

    public byte[] getBytesRelatorio() {
	// Returns a copy, so writing into the returned bytes does not alter the stored report; null is
	// returned as null.
	return bytesRelatorio != null ? bytesRelatorio.clone() : null;
    }

    public void setBytesRelatorio(byte[] bytesRelatorio) {
	this.bytesRelatorio = bytesRelatorio != null ? bytesRelatorio.clone()
		: null;
    }

    public boolean isIreport() {
	return ireport;
    }

    public void setIreport(boolean ireport) {
	this.ireport = ireport;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this report's sub-reports.
     */
    public List<SubRelatorioConfiguradoWeb> getListaSubRelatorio() {
	return listaSubRelatorio;
    }

    public void setListaSubRelatorio(
	    List<SubRelatorioConfiguradoWeb> listaSubRelatorio) {
	// Keeps the caller's list by reference, so later changes the caller makes to it are seen here;
	// null is accepted.
	this.listaSubRelatorio = listaSubRelatorio;
    }
}
