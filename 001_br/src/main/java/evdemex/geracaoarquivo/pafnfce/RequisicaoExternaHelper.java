/*
 * Writes a fixed-width text file for the session's branch and then passes it to the inherited XML
 * step. gerarArquivo opens one UTF-8 writer and fills it in order: a W1 header for the branch, W2
 * for the developer, W3 for the system name and version, one W4 line per database row, and a W5
 * trailer, each line ending in CRLF. W4 raises the inherited qtdRegistros counter and W5 prints
 * that counter, so the order of the writers matters. The request supplies the session, the PAF
 * parameters, the optional date bounds and the architecture used along the way.
 */
package evdemex.geracaoarquivo.pafnfce;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsEnvio2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Turno;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.pafecf.OrigemRE;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import evdemex.ParametrosArquivoPaf;
import evdemex.dto.pdv.paf.RegistroPafRequest;
import evdemex.helper.ExportarHelper;

/** Helper para gerar o arquivo XML de Consulta Externa */
public class RequisicaoExternaHelper extends ExportarHelper {

    /**
     * Set once in the constructor and read by every record writer and by getSql.
     */
    private RegistroPafRequest request;

    public RequisicaoExternaHelper(RegistroPafRequest request) {
        super(Turno.IiIIiiiiiiIiiI(""));
        this.request = request;
    }

    /**
     * The try-with-resources closes the writer before temRegistros and gerarXml run. An
     * IOException from any writer is rethrown as UnicoMensagemUsuarioException, with the original
     * exception as its cause.
     */
    public File gerarArquivo() throws UnicoMensagemUsuarioException {
        apagarArquivosAntigos();
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivo), StandardCharsets.UTF_8))) {
            gerarRegistroW1(writer);
            gerarRegistroW2(writer);
            gerarRegistroW3(writer);
            gerarRegistroW4(writer);
            gerarRegistroW5(writer);
        } catch (IOException ex) {
            throw new UnicoMensagemUsuarioException(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), ex);
        }

        // This check runs after W4 has updated qtdRegistros. When it finds no records, the no-data
        // file is returned instead of the XML.
        if (!temRegistros()) {
            return gerarArquivoSemDados();
        }
        return gerarXml(request.getSessao().getFilial(), request.getArquitetura());
    }

    /**
     * Loads the branch by the session's branch id. The CNPJ has its mask removed, the state and
     * municipal registrations are cut down to digits and formatted to width 14, and the
     * upper-cased full corporate name is formatted to width 50.
     */
    private void gerarRegistroW1(BufferedWriter writer) throws IOException {
        Filial filial = FilialRN.getInstance().buscarPorId(request.getSessao().getIdFilial());
        writer.append(Turno.IiIIiiiiiiIiiI(""));
        writer.append(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()));
        writer.append(formatar(Util.apenasNumeros(filial.getInscricaoEstadual()), 14));
        writer.append(formatar(Util.apenasNumeros(filial.getInscricaoMunicipal()), 14));
        writer.append(formatar(filial.getRazaoSocialCompleta().toUpperCase(), 50));
        writer.append("\r\n");
    }

    /**
     * The developer CNPJ is written exactly as the parameters give it. The second field is
     * formatted to width 14 from an empty value.
     */
    private void gerarRegistroW2(BufferedWriter writer) throws IOException {
        ParametrosArquivoPaf param = request.getParam();
        writer.append(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""));
        writer.append(param.getCnpjDesenvolvedor());
        writer.append(formatar("", 14));
        writer.append(formatar(param.getImDesenvolvedor(), 14));
        writer.append(formatar(param.getRazaoSocialDesenvolvidor().toUpperCase(), 50));
        writer.append("\r\n");
    }

    /**
     * toUpperCase throws NullPointerException if the parameters hold no system name.
     */
    private void gerarRegistroW3(BufferedWriter writer) throws IOException {
        ParametrosArquivoPaf param = request.getParam();
        writer.append(Turno.IiIIiiiiiiIiiI(""));
        writer.append(formatar(param.getNomeSistema().toUpperCase(), 50));
        writer.append(formatar(param.getVersaoNfce(), 10));
        writer.append("\r\n");
    }

    /**
     * Writes one W4 line per query row and adds one to qtdRegistros for each line. The Sql is
     * closed by try-with-resources even if a write fails partway.
     */
    private void gerarRegistroW4(BufferedWriter writer) throws IOException {
        try (Sql sql = new Sql(getSql())) {
            sql.executaQuery();
            while (sql.next()) {
                // Keeps a fixed fallback text when the row's origin id matches no OrigemRE
                // constant.
                String origem = ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI("");
                OrigemRE origemRE = EnumUtils.getPorId(OrigemRE.class, sql.getInt(""));
                if (origemRE != null) {
                    origem = origemRE.getDescricao().toUpperCase();
                }

                Long documento, preVenda;
                TipoDocumentoDAV documentoDAV = EnumUtils.getPorId(TipoDocumentoDAV.class, sql.getInt(Turno.IiIIiiiiiiIiiI("")));
                // A PREVENDA row fills only the pre-sale number and writes 0 as the document
                // number. Any other type, including an id that matches no constant (null), does
                // the opposite. For example, a PREVENDA row with pre-sale 57 gives document 0 and
                // pre-sale 57.
                if (documentoDAV == TipoDocumentoDAV.PREVENDA) {
                    documento = 0L;
                    preVenda = sql.getLong(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""));
                } else {
                    documento = sql.getLong(Turno.IiIIiiiiiiIiiI(""));
                    preVenda = 0L;
                }

                // W4.1
                writer.append(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""));
                // W4.2
                writer.append(formatar(origem, 20));
                // W4.3
                writer.append(sql.getString(Turno.IiIIiiiiiiIiiI("")));
                // W4.4
                writer.append(formatar(sql.getInt(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI("")), 9, true));
                // W4.5
                writer.append(formatar(documento, 13));
                // W4.6
                writer.append(formatar(preVenda, 10));
                // W4.7
                writer.append(formatar(sql.getString(Turno.IiIIiiiiiiIiiI("")),
                        40));
                // W4.8
                writer.append(formatar(sql.getBigDecimal(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI("")), 14));
                writer.append("\r\n");

                // Counted per line written, so the trailer total equals the number of W4 lines.
                qtdRegistros++;
            }
        }
    }

    /**
     * Must run after W4, because qtdRegistros is only filled there.
     */
    private void gerarRegistroW5(BufferedWriter writer) throws IOException {
        ParametrosArquivoPaf param = request.getParam();
        writer.append(Turno.IiIIiiiiiiIiiI(""));
        writer.append(param.getCnpjDesenvolvedor());
        writer.append(formatar("", 14));
        writer.append(formatar(qtdRegistros, 6, true));
        writer.append("\r\n");
    }

    /**
     * Filters rows to the session's branch id and sets an ordering. Each date condition is
     * inclusive and is added only when the request has that bound, so a null start or end leaves
     * that side of the range open.
     */
    private USelect getSql() {
        USelect select = new USelect(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""));
        select.add(new Referencia(Turno.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(Turno.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Turno.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Turno.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(""));
        select.add(new Condicao(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), Operador.IGUAL, request.getSessao().getIdFilial()));

        if (request.getDataInicial() != null) {
            select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, request.getDataInicial()));
        }

        if (request.getDataFinal() != null) {
            select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, request.getDataFinal()));
        }

        return select;
    }
}
