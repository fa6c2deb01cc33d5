/*
 * Gathers the NF-e documents of one manifest. Each accumulator call reads one NfeDistribuicao and
 * records the emitter's state and IBGE city as loading points. It records the delivery place, or
 * else the recipient address, as the unloading point, adds the ICMS total and the volume gross
 * weights to running sums, and appends a ManifestoNotaFiscal for the key. The loading and
 * unloading state getters derive a single state from the collected sets and cache it on their
 * first call, so all accumulator calls must come before them. The sets, the key-to-city map and
 * the note list are returned as the live internal objects.
 */
package br.telnerio.commons.domain.pojo.manifesto;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoNotaFiscalManifesto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ManifestoXMLNFe extends AbstractPojoSimplificado {
    /**
     * Distinct states only, so many notes from one state count once; this is what lets the getters
     * test for exactly one element.
     */
    private final HashSet<String> estadosCarregamento = new HashSet<>();
    private final HashSet<String> estadosDescarregamento = new HashSet<>();
    /**
     * Can hold a null entry when an emitter has a blank city code, because codigoIbge returns null
     * for blank input.
     */
    private final HashSet<Long> codigoIbgeCidadesCarregamento = new HashSet<>();
    /**
     * Keyed by the access key without prefix. A repeated key replaces the earlier city, while
     * notas still gains a second entry and the totals are added again.
     */
    private final HashMap<String, Long> mapChaveNfeCidadeDescarga = new HashMap<>();
    private List<ManifestoNotaFiscal> notas = new ArrayList<>();
    private String estadoCarregamento;
    private String estadoDescarregamento;
    /**
     * Both sums start at zero and only grow through accumulator.
     */
    private BigDecimal pesoBruto = BigDecimal.ZERO;
    private BigDecimal valorTotal = BigDecimal.ZERO;

    public String getEstadoCarregamento() {
        // Computed once: after the first call the cached value is returned even if accumulator
        // later adds states.
        if (this.estadoCarregamento == null) {
            this.estadoCarregamento = "";
            // 4 ^ 5 is 1 and 3 & 4 is 0, so the state is taken only when exactly one distinct
            // state was collected. With none, or with {SP, MG}, the result stays the empty string.
            if (this.estadosCarregamento.size() == (4 ^ 5)) {
                this.estadoCarregamento = new ArrayList<>(this.estadosCarregamento).get(3 & 4);
            }
        }
        return this.estadoCarregamento;
    }

    public String getEstadoDescarregamento() {
        if (this.estadoDescarregamento == null) {
            this.estadoDescarregamento = "";
            // 3 >> 1 is 1 and 3 >> 2 is 0, giving the same single-state rule: {RJ} yields RJ,
            // while {RJ, ES} yields the empty string.
            if (this.estadosDescarregamento.size() == 3 >> 1) {
                this.estadoDescarregamento = new ArrayList<>(this.estadosDescarregamento).get(3 >> 2);
            }
        }
        return this.estadoDescarregamento;
    }

    /**
     * Returns the internal set itself, so changes made by callers change this object.
     */
    public HashSet<Long> getCodigoIbgeCidadesCarregamento() {
        return this.codigoIbgeCidadesCarregamento;
    }

    public HashMap<String, Long> getMapChaveNfeCidadeDescarga() {
        return mapChaveNfeCidadeDescarga;
    }

    public List<ManifestoNotaFiscal> getNotas() {
        return this.notas;
    }

    /**
     * Replaces the list that accumulator appends to; a null list makes the next accumulator call
     * throw.
     */
    public void setNotas(final List<ManifestoNotaFiscal> notas) {
        this.notas = notas;
    }

    public BigDecimal getPesoBruto() {
        return this.pesoBruto;
    }

    public BigDecimal getValorTotal() {
        return this.valorTotal;
    }

    /** IBGE city code of the XML as a number (null when absent). */
    private static Long codigoIbge(final String codigoCidade) {
        // Null or blank input gives null. Otherwise the trimmed text must be a decimal number,
        // because Long.valueOf throws NumberFormatException: " 3550308 " gives 3550308.
        return codigoCidade == null || codigoCidade.trim().isEmpty() ? null : Long.valueOf(codigoCidade.trim());
    }

    public void accumulator(final NfeDistribuicao distribuicao) {
        // Must not be null, since BigDecimal.add below throws NullPointerException on a null
        // argument.
        final BigDecimal total = distribuicao.getNfeXML().getInformacao().getTotal().getTotalIcms().getTotal();
        final String chaveSemPrefixo = distribuicao.getNfeXML().getInformacao().getChaveSemPrefixo();
        this.estadosCarregamento.add(distribuicao.getNfeXML().getInformacao().getEmitente().getEndereco().getEstado());
        this.codigoIbgeCidadesCarregamento.add(codigoIbge(distribuicao.getNfeXML().getInformacao().getEmitente().getEndereco().getCodigoCidade()));
        this.valorTotal = this.valorTotal.add(total);

        final Long codigoCidade;
        final String estado;
        // When the XML has a delivery place, it takes precedence over the recipient address for
        // both state and city.
        if (distribuicao.getNfeXML().getInformacao().getLocalEntrega() != null) {
            codigoCidade = codigoIbge(distribuicao.getNfeXML().getInformacao().getLocalEntrega().getCodigoCidade());
            estado = distribuicao.getNfeXML().getInformacao().getLocalEntrega().getEstado();
        } else {
            codigoCidade = codigoIbge(distribuicao.getNfeXML().getInformacao().getDestinatario().getEndereco().getCodigoCidade());
            estado = distribuicao.getNfeXML().getInformacao().getDestinatario().getEndereco().getEstado();
        }
        this.estadosDescarregamento.add(estado);
        this.mapChaveNfeCidadeDescarga.put(chaveSemPrefixo, codigoCidade);
        final ManifestoNotaFiscal fiscal = gerarNota(chaveSemPrefixo);
        this.notas.add(fiscal);
        // The note is listed before its value is set; the list holds the same object, so the
        // listed entry ends up with the value.
        fiscal.setValor(total);
        // Weight is taken only when transport info exists with a non-empty volume list. Otherwise
        // the note's weight is never set and the running weight is unchanged.
        if (distribuicao.getNfeXML().getInformacao().getInformacaoTransporte() != null && !Util.listNullOrEmpty(distribuicao.getNfeXML().getInformacao().getInformacaoTransporte().getVolumesTransportadoraNFE())) {
            // Sums the volumes' gross weights, skipping null or zero values: volumes of 10.5,
            // null, 0 and 4.5 give 15.0.
            final BigDecimal pesoBrutoNotas = distribuicao.getNfeXML().getInformacao().getInformacaoTransporte().getVolumesTransportadoraNFE().stream()
                    .map(VolumeTransportadoraNFE::getPesoBruto)
                    .filter(pesoBruto -> !Util.bigDecimalNullOrZero(pesoBruto))
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            this.pesoBruto = this.pesoBruto.add(pesoBrutoNotas);
            fiscal.setPesoBruto(pesoBrutoNotas);
        }
    }

    /**
     * Fills in only the key and type NFE; accumulator sets value and weight afterwards.
     */
    private ManifestoNotaFiscal gerarNota(final String chave) {
        final ManifestoNotaFiscal fiscal = new ManifestoNotaFiscal();
        fiscal.setChave(chave);
        fiscal.setTipo(TipoNotaFiscalManifesto.NFE);
        return fiscal;
    }


}
