/*
 * Writes a UTF-8 text file with the branch's identification line, then one line per DAV document
 * of the session's branch. A document is included only when its status is open or closed and its
 * type is budget or order, and lines are ordered by date and then code. Once the writer has
 * closed, the returned File comes from gerarArquivoSemDados when the inherited state reports no
 * records. Otherwise it comes from gerarXml for the session's branch and architecture. The only
 * increments of qtdRegistros in this class happen in gerarRegistroV3.
 */
package evdemex.geracaoarquivo.pafnfce;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.PedidoShipayResponse;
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
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import evdemex.dto.pdv.paf.ControleDavRequest;
import evdemex.helper.ExportarHelper;

public class ControleDavHelper extends ExportarHelper {

    private ControleDavRequest request;

    public ControleDavHelper(ControleDavRequest request) {
        super(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
        this.request = request;
    }

    @Override
    public File gerarArquivo() throws UnicoMensagemUsuarioException {
        apagarArquivosAntigos();
        // Closing the writer at the end of this block flushes all lines before the record check
        // and the XML step run. A write failure becomes UnicoMensagemUsuarioException.
        try (BufferedWriter br = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivo), StandardCharsets.UTF_8))) {
            gerarRegistroV1(br);
            gerarRegistroV3(br);
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(ItemFeed.IiIIiiiiiiIiiI(""), e);
        }

        // This check runs after writing, so it sees the count raised by gerarRegistroV3.
        if (!temRegistros()) {
            return gerarArquivoSemDados();
        }

        return gerarXml(request.getSessao().getFilial(), request.getArquitetura());
    }


    private void gerarRegistroV3(BufferedWriter br) throws IOException {
        // The query runs inside try-with-resources, so it is closed even if a write fails
        // mid-loop.
        try (Sql sql = new Sql(getSqlV2())) {
            sql.executaQuery();
            while (sql.next()) {
                br.write(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
                br.write(formatar(sql.getDate("data")));
                // Each line holds the document's date and its code formatted with 13, and each one
                // increments qtdRegistros.
                br.write(formatar(sql.getLong("codigo"), 13));
                br.write("\r\n");
                qtdRegistros++;
            }
        }
    }

    private void gerarRegistroV1(BufferedWriter br) throws IOException {
        // Same layout as the branch line of the sales file: CNPJ without mask, registrations
        // reduced to digits, company name upper-cased.
        final Filial f = FilialRN.getInstance().buscarPorId(request.getSessao().getIdFilial());
        br.append(ItemFeed.IiIIiiiiiiIiiI(""));
        br.append(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(f.getCnpj()));
        br.append(formatar(Util.apenasNumeros(f.getInscricaoEstadual()), 14));
        br.append(formatar(Util.apenasNumeros(f.getInscricaoMunicipal()), 14));
        br.append(formatar(f.getRazaoSocialCompleta().toUpperCase(), 50));
        br.append("\r\n");
    }

    private USelect getSqlV2() {
        final USelect u = new USelect(PedidoShipayResponse.IiIIiiiiiiIiiI(""));
        u.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI("")));
        u.add(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
        u.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL("codigo"));
        u.add(new ColunaSQL("data"));
        // Ordering by date first and code second keeps lines from the same day in code order.
        u.add(new Ordem("data"));
        u.add(new Ordem("codigo"));
        u.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, request.getSessao().getIdFilial()));
        // Only ABERTO and FECHADO DAVs are included, so documents in any other status are left
        // out.
        u.add(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusDAV.ABERTO.getId(), StatusDAV.FECHADO.getId()}));
        // The document type is restricted to ORCAMENTO and PEDIDO.
        u.add(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoDocumentoDAV.ORCAMENTO.getId(), TipoDocumentoDAV.PEDIDO.getId()}));
        return u;
    }
}
