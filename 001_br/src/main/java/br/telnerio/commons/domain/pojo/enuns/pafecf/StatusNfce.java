/*
 * Holds the lifecycle states of an NFC-e and groups them for reports, SPED, XML export, printing,
 * email and SEF checks. The static methods return fixed subsets, and the instance methods test
 * membership or translate to StatusDocumentoFiscalExportacaoXML. The subsets overlap but are
 * written out separately, so editing one leaves the others unchanged.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.modulo.exportacaoxml.pojo.StatusDocumentoFiscalExportacaoXML;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum StatusNfce implements AbstractEnum<Integer> {

    EM_EDICAO(0, "Em edicao"),
    AUTORIZANDO(1, "Autorizando"),
    AUTORIZADA(2, "Autorizada"),
    AUTORIZADA_COM_PENDENCIA(3, "Autorizada com pendencia"),
    EMITIDA_EM_CONTIGENCIA(4, "Emitida em contigencia"),
    CONTIGENCIA_REJEITADA(5, "Contigencia rejeitada"),
    REJEITADA(6, "Rejeitada"),
    NEGADA(7, "Negada"),
    CANCELADA(8, "Cancelada"),
    PROBLEMAS_NA_AUTORIZACAO(9, "Problemas na autorizacao"),
    PROBLEMAS_NA_CONSULTA(10, "Problemas na consulta"),
    INUTILIZAR_NUMERACAO(11, "Inutilizar numeracao"),
    NUMERACAO_INUTILIZADA(12, "Numeracao inutilizada"),
    PROBLEMAS_INUTILIZAR_NUMERACAO(13, "Problemas inutilizar numeracao");

    private final Integer id;
    private final String descricao;

    StatusNfce(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public static Integer[] getStatusAutorizadasRelatorio() {
        // Array form of getArrayStatusAutorizadasRelatorio, giving the ids {2, 3, 4, 5}.
        return getArrayStatusAutorizadasRelatorio().toArray(new Integer[0]);
    }

    public static List<Integer> getArrayStatusAutorizadasRelatorio() {
        // Ids of the four states that reports count as authorized, including both contingency
        // states, collected into a new list on each call.
        return Stream.of(AUTORIZADA, AUTORIZADA_COM_PENDENCIA, EMITIDA_EM_CONTIGENCIA, CONTIGENCIA_REJEITADA).map(StatusNfce::getId)
                .collect(Collectors.toList());
    }

    public static List<StatusNfce> getStatusAutorizadas() {
        // Holds only the two plainly authorized states. Arrays.asList returns a fixed-size list,
        // so add or remove throws UnsupportedOperationException.
        return Arrays.asList(AUTORIZADA, AUTORIZADA_COM_PENDENCIA);
    }

    public static List<StatusNfce> getStatusSped() {
        // Unlike isValidaSef, this set also includes EMITIDA_EM_CONTIGENCIA.
        return Arrays.asList(AUTORIZADA, AUTORIZADA_COM_PENDENCIA, EMITIDA_EM_CONTIGENCIA, CANCELADA, NEGADA, NUMERACAO_INUTILIZADA);
    }

    public StatusDocumentoFiscalExportacaoXML getStatusExportacao() {
        // Contingency issue exports as AUTORIZADO, the same as AUTORIZADA. Every state without a
        // case, such as EM_EDICAO or CONTIGENCIA_REJEITADA, gives INVALIDO.
        switch (this) {
            case AUTORIZADA:
            case EMITIDA_EM_CONTIGENCIA:
                return StatusDocumentoFiscalExportacaoXML.AUTORIZADO;
            case AUTORIZADA_COM_PENDENCIA:
                return StatusDocumentoFiscalExportacaoXML.NFCE_AUTORIZADA_COM_PENDENCIA;
            case CANCELADA:
                return StatusDocumentoFiscalExportacaoXML.CANCELADO;
            case NEGADA:
                return StatusDocumentoFiscalExportacaoXML.DENEGADO;
            case NUMERACAO_INUTILIZADA:
                return StatusDocumentoFiscalExportacaoXML.INUTILIZADO;
            default:
                return StatusDocumentoFiscalExportacaoXML.INVALIDO;
        }
    }

    public boolean isPermiteImpressao() {
        // Same four states as getArrayStatusAutorizadasRelatorio.
        return this == AUTORIZADA || this == AUTORIZADA_COM_PENDENCIA || this == EMITIDA_EM_CONTIGENCIA || this == CONTIGENCIA_REJEITADA;
    }

    public boolean isPermiteEnvioEmail() {
        // Same two states as getStatusAutorizadas.
        return this == AUTORIZADA || this == AUTORIZADA_COM_PENDENCIA;
    }

    public boolean isValidaSef() {
        return this == AUTORIZADA || this == AUTORIZADA_COM_PENDENCIA || this == CANCELADA || this == NEGADA || this == NUMERACAO_INUTILIZADA;
    }

    public boolean isCanceladaSef() {
        // Both states here are also accepted by isValidaSef.
        return this == CANCELADA || this == NUMERACAO_INUTILIZADA;
    }
}
