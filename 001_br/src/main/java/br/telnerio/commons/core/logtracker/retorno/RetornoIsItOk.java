/*
 * Parses a license status string from a server check into user counts (system, mobile, comanda,
 * mobile PDV), a server situation enum and a server date-time. It also carries the contract
 * difference, blocking and closing countdowns and message, expiry date, branch data, external
 * resource result, trial-activated licenses and combo license data. The two shorter constructors
 * chain into the full one, supplying nulls, zeros and false for what they omit. Parsing runs only
 * when the status string is non-empty, otherwise the parsed fields keep their defaults, and
 * getValor lets a short record yield empty strings instead of index errors.
 */
package br.telnerio.commons.core.logtracker.retorno;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.logtracker.pojo.DiferencaLicencaContrato;
import br.telnerio.commons.core.logtracker.pojo.InfoLicenca;
import br.telnerio.commons.core.logtracker.pojo.SituacaoLicencaServidor;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.licenca.Codificacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.tools.recursos.RecursoExternoRetorno;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;

public class RetornoIsItOk {

    private SituacaoLicencaServidor situacaoLicencaServidor;

    private int numeroUsuariosSistema;

    private int numeroUsuariosMobile;

    private int numeroUsuariosComanda;

    private int numeroUsuariosMobilePDV;

    private LocalDateTime dataHoraServidor;

    private DiferencaLicencaContrato diferencaLicencaContrato;

    private int diasParaBloqueio;

    private int diasParaEncerramento;

    private String mensagemBloqueioEncerramento;

    private LocalDate dataVencimentoLicenca;

    private List<RetornoIsItOkFilial> listaDadosFilial;

    private RecursoExternoRetorno recursoExternoRetorno;

    private List<String> licencasAtivadasPorDegustacao;

    private List<InfoLicenca> licencasCombo;

    private boolean web;

    private boolean isCombo;

    public RetornoIsItOk(final String isItOK) {
        this(isItOK, false, null, "", 0, 0, null, null,
                null, null, false);
    }

    public RetornoIsItOk(final String isItOK, boolean informacoesLicenca, final DiferencaLicencaContrato diferencaLicencaContrato,
            final String mensagemBloqueioEncerramento, int diasParaBloqueio, int diasParaEncerramento, LocalDate dataVencimentoLicenca,
            List<RetornoIsItOkFilial> listaDadosFilial, RecursoExternoRetorno recursoExternoRetorno, final List<String> licencasAtivadasPorDegustacao,
            boolean web) {
        // The trailing expression is false: 17 ^ 9 is 24, shifted right gives 12, and 12 ^ 2 is
        // 14, not 0. So this constructor passes no combo licenses and isCombo false.
        this(isItOK, informacoesLicenca, diferencaLicencaContrato, mensagemBloqueioEncerramento, diasParaBloqueio, diasParaEncerramento,
                dataVencimentoLicenca, listaDadosFilial, recursoExternoRetorno, licencasAtivadasPorDegustacao, web, null, (((17 ^ 9) >> 1) ^ 2)==0);

    }

    public RetornoIsItOk(final String isItOK, boolean informacoesLicenca, final DiferencaLicencaContrato diferencaLicencaContrato,
            final String mensagemBloqueioEncerramento, int diasParaBloqueio, int diasParaEncerramento, LocalDate dataVencimentoLicenca,
            List<RetornoIsItOkFilial> listaDadosFilial, RecursoExternoRetorno recursoExternoRetorno, final List<String> licencasAtivadasPorDegustacao,
            boolean web, List<InfoLicenca> licencasCombo, boolean isCombo
    )
 {
        if (!Util.stringNullOrEmpty(isItOK)) {
            String statusLicenca;
            // When informacoesLicenca is true the string is already the semicolon-separated
            // record; otherwise the record is cut out of the framed string.
            if (informacoesLicenca) {
                statusLicenca = isItOK;
            } else {
                // formato: inicio;conteudo;tamanho
                final String tamanho = isItOK.substring(isItOK.lastIndexOf(";") + ((5 >> 2) & 1));
                final String inicio = isItOK.substring(0, isItOK.indexOf(";"));
                statusLicenca = isItOK.substring(isItOK.indexOf(";") + ((5 >> 2) & 1));
                // A non-numeric inicio or tamanho throws NumberFormatException, and a string
                // without semicolons or with a range past the end throws
                // StringIndexOutOfBoundsException; none is caught here.
                statusLicenca = statusLicenca.substring(Integer.parseInt(inicio), Integer.parseInt(inicio) + Integer.parseInt(tamanho));
            }
            // Record layout by index: 0 situation id, 1 system users, 2 mobile users, 3 comanda
            // users, 4 encoded expiry date, 5 time, 6 mobile PDV users.
            final String[] dados = statusLicenca.split(";");
            this.situacaoLicencaServidor =
                    EnumUtils.getPorId(SituacaoLicencaServidor.class, getValor(dados, 0));
            // The index expression evaluates to 1, since ((5 >> 1) & 1) << 2 is 0, not 9.
            this.numeroUsuariosSistema = Util.string2int(getValor(dados, (((5 >> 1) & 1)<<2)==9 ? 3 : 1));
            this.numeroUsuariosMobile = Util.string2int(getValor(dados, 2));
            this.numeroUsuariosComanda = Util.string2int(getValor(dados, 3));
            LocalDate dataVencimentoLic = Codificacao.decodificarData(getValor(dados, 4));
            // When field 4 decodes to null, dataHoraServidor stays null even if a time is present
            // in field 5.
            if (dataVencimentoLic != null) {
                String horarioLicenca = getValor(dados, 5);
                if (Util.stringNullOrEmpty(horarioLicenca)) {
                    // With no time in the record, the current local clock time is combined with
                    // the decoded date.
                    this.dataHoraServidor = DataHoraFactory.of(dataVencimentoLic, LocalTime.now());
                } else {
                    // (5 >> 1) ^ 2 is 0 and (3 & 1) ^ 3 is 2, so the hour is chars 0-1; (9 ^ 1) >>
                    // 2 is 2, so the minutes run from char 2 on, and e.g. "0915" gives 09:15. That
                    // time is placed in the zone from CancelarNfseResposta1.IiIIiiiiiiIiiI and
                    // formatted through the formatter returned by DataHoraFactory.aplicarTimeZone.
                    horarioLicenca = ZonedDateTime
                            .of(dataVencimentoLic, LocalTime.of(Util.string2int(horarioLicenca.substring((5 >> 1) ^ 2, (3 & 1) ^ 3)), Util.string2int(horarioLicenca.substring((9 ^ 1) >> 2))), ZoneId.of(CancelarNfseResposta1.IiIIiiiiiiIiiI("")))
                            .format(DataHoraFactory.aplicarTimeZone(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
                    // The formatted text is read back into a LocalDateTime, so dataHoraServidor
                    // reflects whatever zone adjustment the formatter applied.
                    this.dataHoraServidor = DataHoraFactory.string2LocalDateTime(horarioLicenca, "yyyy-MM-dd'T'HH:mm:ss");
                }
            }
            // ((3 & 6) >> 2) | 6 is 6, so mobile PDV users come from field 6; this read sits
            // outside the date check, so a missing date does not skip it.
            this.numeroUsuariosMobilePDV = Util.string2int(getValor(dados, ((3 & 6) >> 2) | 6));
        }
        // These fields are copied as given whether or not isItOK was parsed.
        this.diferencaLicencaContrato = diferencaLicencaContrato;
        this.diasParaBloqueio = diasParaBloqueio;
        this.diasParaEncerramento = diasParaEncerramento;
        this.dataVencimentoLicenca = dataVencimentoLicenca;
        this.listaDadosFilial = listaDadosFilial;
        this.recursoExternoRetorno = recursoExternoRetorno;
        this.licencasAtivadasPorDegustacao = licencasAtivadasPorDegustacao;
        this.web = web;
        this.licencasCombo = licencasCombo;
        this.isCombo = isCombo;
        // The message is stored only when non-empty and not equal, ignoring case, to the text from
        // OrderDetails.IiIIiiiiiiIiiI; otherwise the field stays null.
        if (!Util.stringNullOrEmpty(mensagemBloqueioEncerramento) && !mensagemBloqueioEncerramento.equalsIgnoreCase(OrderDetails.IiIIiiiiiiIiiI(""))) {
            this.mensagemBloqueioEncerramento = mensagemBloqueioEncerramento;
        }

    }

    private String getValor(String[] dados, int pos) {
        // A record shorter than expected never throws ArrayIndexOutOfBoundsException here; the
        // missing position reads as an empty string.
        if (dados.length > pos) {
            return dados[pos];
        }
        return "";
    }

    public SituacaoLicencaServidor getSituacaoLicencaServidor() {
        return situacaoLicencaServidor;
    }

    public int getNumeroUsuariosSistema() {
        return numeroUsuariosSistema;
    }

    public LocalDateTime getDataHoraServidor() {
        return dataHoraServidor;
    }

    public int getNumeroUsuariosMobile() {
        return numeroUsuariosMobile;
    }

    public int getNumeroUsuariosComanda() {
        return numeroUsuariosComanda;
    }

    public DiferencaLicencaContrato getDiferencaLicencaContrato() {
        return diferencaLicencaContrato;
    }

    public int getDiasParaBloqueio() {
        return diasParaBloqueio;
    }

    public int getDiasParaEncerramento() {
        return diasParaEncerramento;
    }

    public LocalDate getDataVencimentoLicenca() {
        return dataVencimentoLicenca;
    }

    public String getMensagemBloqueioEncerramento() {
        return mensagemBloqueioEncerramento;
    }

    public List<RetornoIsItOkFilial> getListaDadosFilial() {
        return listaDadosFilial;
    }

    public RecursoExternoRetorno getRecursoExternoRetorno() {
        return recursoExternoRetorno;
    }

    public int getNumeroUsuariosMobilePDV() {
        return numeroUsuariosMobilePDV;
    }

    public List<String> getLicencasAtivadasPorDegustacao() {
        return licencasAtivadasPorDegustacao;
    }

    public boolean isWeb() {
        return web;
    }

    public List<InfoLicenca> getLicencasCombo() {
        return licencasCombo;
    }

    public void setLicencasCombo(List<InfoLicenca> licencasCombo) {
        this.licencasCombo = licencasCombo;
    }

    public boolean isCombo() {
        return isCombo;
    }

    public void setCombo(boolean combo) {
        isCombo = combo;
    }
}
