/*
 * Holds the data of one associated digital file and renders it as a single record line of 21
 * fields in a fixed order. There is no constructor taking values, so callers fill the fields
 * through setters and then read getLayout. Each field goes through the base helper that matches
 * its type: appendData for dates, appendEnum for the purpose and content codes, appendCpf for the
 * CPF, and appendString otherwise. Position 11 is always empty and position 16 is always "BRASIL".
 * A separate list gathers the 9030 entries of this file.
 */
package br.telnerio.commons.sped.sedifsn.bloco9;

import br.telnerio.commons.sped.fiscal.FinalidadeArquivo;
import br.telnerio.commons.sped.sedifsn.ConteudoArquivo;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSn;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBloco9;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * INFORMAÇÕES DE ARQUIVOS ASSOCIADOS
 */
@RegistroSedifSnAnotacao(registro = "9020", descricao = "INFORMAÇÕES DE ARQUIVOS ASSOCIADOS")
public class Registro9020 extends RegistroSedifSn implements RegistroSedifSnBloco9 {

    /**
     * Nome do Layout do Arquivo Digital
     */
    private String layoutArquivo;
    /**
     * Dt-Ini – Data do Período Inicial
     */
    private LocalDate dataInicial;
    /**
     * Dt-Fin – Data do Período Final
     */
    private LocalDate dataFinal;
    /**
     * Nome Empresarial
     */
    private String nomeEmpresarial;
    /**
     * CNPJ
     */
    private String cnpj;
    /**
     * UF
     */
    private String uf;
    /**
     * Inscrição Estadual
     */
    private String inscricaoEstadual;
    /**
     * Código Município IBGE
     */
    private Integer codigoIbge;
    /**
     * Código de Inscrição Municipal
     */
    private String inscricaoMunicipal;
    /**
     * Código Suframa
     */
    private String suframa;
    /**
     * Versão do Layout do Arquivo Digital
     */
    private String versao;
    /**
     * Código da Finalidade do Arquivo
     */
    private FinalidadeArquivo finalidadeArquivo;
    /**
     * Conteúdo do Arquivo
     */
    private ConteudoArquivo conteudo;
    /**
     * CPF
     */
    private String cpf;
    /**
     * Nome fantasia
     */
    private String fantasia;
    /**
     * Quantidade de Linhas
     */
    private int quantidadeLinhas;
    /**
     * Nome do Arquivo Digital
     */
    private String nomeArquivo;
    /**
     * Hash do arquivo associado
     */
    private String hash;

    /**
     * Holds the child 9030 entries of this associated file. getLista9030 creates the list lazily,
     * and getLayout never reads it, so its entries do not appear on this record's own line.
     */
    private List<Registro9030> lista9030;

    public String getLayoutArquivo() {
        return layoutArquivo;
    }

    public void setLayoutArquivo(String layoutArquivo) {
        this.layoutArquivo = layoutArquivo;
    }

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    public String getNomeEmpresarial() {
        return nomeEmpresarial;
    }

    public void setNomeEmpresarial(String nomeEmpresarial) {
        this.nomeEmpresarial = nomeEmpresarial;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }

    /**
     * The code is a boxed Integer, so it stays null when unset. The int line count, by contrast,
     * reads 0 until setQuantidadeLinhas is called.
     */
    public Integer getCodigoIbge() {
        return codigoIbge;
    }

    public void setCodigoIbge(Integer codigoIbge) {
        this.codigoIbge = codigoIbge;
    }

    public String getInscricaoMunicipal() {
        return inscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        this.inscricaoMunicipal = inscricaoMunicipal;
    }

    public String getSuframa() {
        return suframa;
    }

    public void setSuframa(String suframa) {
        this.suframa = suframa;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    /**
     * Enum values are written by appendEnum at positions 14 and 15, so their text depends on how
     * that helper renders each constant.
     */
    public FinalidadeArquivo getFinalidadeArquivo() {
        return finalidadeArquivo;
    }

    public void setFinalidadeArquivo(FinalidadeArquivo finalidadeArquivo) {
        this.finalidadeArquivo = finalidadeArquivo;
    }

    public ConteudoArquivo getConteudo() {
        return conteudo;
    }

    public void setConteudo(ConteudoArquivo conteudo) {
        this.conteudo = conteudo;
    }

    /**
     * The CPF is written through appendCpf rather than appendString, so any CPF-specific
     * formatting lives in that helper and not in this getter.
     */
    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getFantasia() {
        return fantasia;
    }

    public void setFantasia(String fantasia) {
        this.fantasia = fantasia;
    }

    public int getQuantidadeLinhas() {
        return quantidadeLinhas;
    }

    public void setQuantidadeLinhas(int quantidadeLinhas) {
        this.quantidadeLinhas = quantidadeLinhas;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    /**
     * Creates the list on the first call and returns the same instance afterwards, so callers add
     * entries by changing the returned list. There is no setter.
     */
    public List<Registro9030> getLista9030() {
        if (this.lista9030 == null) {
            this.lista9030 = new ArrayList<>();
        }
        return lista9030;
    }

    /**
     * Field positions follow the order of the append calls below. Inserting, removing or
     * reordering a call shifts every later position, so the numbered comments must stay aligned
     * with the calls. For example, a record with only dataInicial set still emits all 21
     * positions, and its unset fields reach the helpers as null or, for the line count, 0.
     */
    @Override
    public String getLayout() {
        StringBuilder builder = new StringBuilder();

        //01 - REG
        appendString(builder, getRegistro());
        //02 - NOME_LAYOUT
        appendString(builder, getLayoutArquivo());
        //03 - DT_INI
        appendData(builder, getDataInicial());
        //04 - DT_FIN
        appendData(builder, getDataFinal());
        //05 - NOME
        appendString(builder, getNomeEmpresarial());
        //06 - CNPJ
        appendString(builder, getCnpj());
        //07 - UF
        appendString(builder, getUf());
        //08 - IE
        appendString(builder, getInscricaoEstadual());
        //09 - COD_MUN
        appendString(builder, getCodigoIbge());
        //10 - IM
        appendString(builder, getInscricaoMunicipal());
        //11 - IND_PERFIL
        appendString(builder, "");
        //12 - SUFRAMA
        appendString(builder, getSuframa());
        //13 - VERSAO
        appendString(builder, getVersao());
        //14 - COD_FIN
        appendEnum(builder, getFinalidadeArquivo());
        //15 - COD_CONTEUDO
        appendEnum(builder, getConteudo());
        //16 - PAIS
        appendString(builder, "BRASIL");
        //17 - CPF_RP
        appendCpf(builder, getCpf());
        //18 - FANT
        appendString(builder, getFantasia());
        //19 - NUM_NLIN
        appendString(builder, getQuantidadeLinhas());
        //20 - NOME_ARQ
        appendString(builder, getNomeArquivo());
        //21 - HASH
        appendString(builder, getHash());

        // Called once after all 21 fields, so its output closes the line. A new StringBuilder is
        // made on each call, so repeated calls reflect the current field values.
        appendFim(builder);

        return builder.toString();
    }
}
