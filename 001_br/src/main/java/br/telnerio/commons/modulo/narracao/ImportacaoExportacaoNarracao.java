/*
 * Holds the typed result of importing or exporting the narration settings. It carries whether
 * narration is enabled, the general voice, the per-message configurations, counters and export
 * metadata, and the messages whose audio was not imported. It is a plain mutable bean with no
 * logic, and each getter returns the field itself, so callers can change the returned list and map
 * in place.
 */
package br.telnerio.commons.modulo.narracao;

import br.telnerio.commons.domain.pojo.NarracaoConfiguracao;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;
import br.telnerio.commons.domain.pojo.enuns.VozNarracao;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Resultado tipado da importação/exportação da configuração de narração.
 */
public class ImportacaoExportacaoNarracao {

    private boolean habilitada;
    private VozNarracao vozGeral;
    /**
     * Starts as an empty ArrayList so callers can add configurations without calling a setter.
     * setConfiguracoes replaces the reference with whatever is passed, including null.
     */
    private List<NarracaoConfiguracao> configuracoes = new ArrayList<>();
    /**
     * A plain counter filled in by whoever builds this result; nothing here derives it from
     * configuracoes.
     */
    private int mensagensIgnoradas;
    private String versaoSistema;
    private LocalDateTime exportadoEm;
    private boolean formatoMaisNovo;
    /** Mensagens cujo áudio não foi importado. */
    private Map<MensagemNarracao, String> audiosNaoImportados = new LinkedHashMap<>();

    public boolean isHabilitada() {
        return habilitada;
    }

    public void setHabilitada(boolean habilitada) {
        this.habilitada = habilitada;
    }

    public VozNarracao getVozGeral() {
        return vozGeral;
    }

    public void setVozGeral(VozNarracao vozGeral) {
        this.vozGeral = vozGeral;
    }

    public List<NarracaoConfiguracao> getConfiguracoes() {
        return configuracoes;
    }

    public void setConfiguracoes(List<NarracaoConfiguracao> configuracoes) {
        this.configuracoes = configuracoes;
    }

    public int getMensagensIgnoradas() {
        return mensagensIgnoradas;
    }

    public void setMensagensIgnoradas(int mensagensIgnoradas) {
        this.mensagensIgnoradas = mensagensIgnoradas;
    }

    public String getVersaoSistema() {
        return versaoSistema;
    }

    public void setVersaoSistema(String versaoSistema) {
        this.versaoSistema = versaoSistema;
    }

    public LocalDateTime getExportadoEm() {
        return exportadoEm;
    }

    public void setExportadoEm(LocalDateTime exportadoEm) {
        this.exportadoEm = exportadoEm;
    }

    public boolean isFormatoMaisNovo() {
        return formatoMaisNovo;
    }

    public void setFormatoMaisNovo(boolean formatoMaisNovo) {
        this.formatoMaisNovo = formatoMaisNovo;
    }

    /**
     * Returns the live LinkedHashMap, so entries added through it keep the order in which they
     * were recorded.
     */
    public Map<MensagemNarracao, String> getAudiosNaoImportados() {
        return audiosNaoImportados;
    }

    public void setAudiosNaoImportados(Map<MensagemNarracao, String> audiosNaoImportados) {
        this.audiosNaoImportados = audiosNaoImportados;
    }
}
