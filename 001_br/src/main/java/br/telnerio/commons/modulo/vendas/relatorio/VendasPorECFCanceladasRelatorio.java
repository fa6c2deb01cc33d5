/*
 * Builds a printable report of point-of-sale operations and their items, with subtotals and totals
 * of the cancelled values. getRelatorio resolves the optional customer and user filters, writes
 * the filter parameters and column headers through a UViewer, and then asks buscaDados for the
 * data. buscaDados builds one USelect from the same filters, reads one row per sale item, groups
 * the rows into operations keyed by operation id, and sorts them by date. Each operation prints as
 * a header row, followed by a nested level with its items and a subtotal, and a footer with grand
 * totals closes the report. The statusDav flag adds a tenth column to the nested levels, so every
 * width array, header row and data row in those levels must agree on nine or ten cells.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusAguardarVenda;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VendasPorECFCanceladasRelatorio extends AbstractRelatorio {
    
    /**
     * Returns the Remessa held by the UViewer after fimRelatorio. A null or zero entidadeId,
     * usuarioId or produtoId means no filter. pdv and sequencial filter only when above zero.
     * serie and numeroNota each filter when they are not empty. statusDav only changes the layout:
     * it adds the item column read into numeroDav.
     */
    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, List<Filial> filiais, Long entidadeId, LocalDate dataInicial, LocalDate dataFinal, int pdv, int sequencial, String serie, String numeroNota, boolean statusDav, Long usuarioId, Long produtoId) throws UnicoMensagemUsuarioException {
        String codigoEntidade = null;
        Entidade entidade = null;
        Usuario usuario = null;
        // The entity code is set only when the lookup returns an entity. An unknown id leaves
        // codigoEntidade null, so the query gets no entity condition and no entity parameter line
        // is printed.
        if (entidadeId != null && !entidadeId.equals(0L)) {
            entidade = EntidadeRN.getInstance().buscarPorId(entidadeId);
            if (entidade != null) {
                codigoEntidade = entidade.getCodigo();
            }
        }
        // If the lookup yields null, usuario stays null, and both the user condition in buscaDados
        // and the user parameter line are skipped.
        if(!Util.longNullOuZero(usuarioId)) {
            usuario = UsuarioRN.getInstance().buscarPorId(usuarioId);
        }
        String titulo = CondicaoPagamentoController.IiIIiiiiiiIiiI("");
        // Nine widths, one for each title written below and for each cell of the operation row in
        // the loop. Adding a column means adding a width, a title and an escreveColunaComFundo
        // together, or the rows will not line up.
        int[] colunas = new int[9];
        colunas[0] = 7;
        colunas[1] = 10;
        colunas[2] = 7;
        colunas[3] = 7;
        colunas[4] = 15;
        colunas[5] = 10;
        colunas[6] = 10;
        colunas[7] = 10;
        colunas[8] = 10;
        UViewer uViewer = new UViewer(saidaRelatorio, titulo, colunas);
        // inicioRelatorio must run before the font, the parameters and the titles are written,
        // since they all go into the report it opens.
        uViewer.inicioRelatorio();
        uViewer.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));
        escreveParametros(filiais, codigoEntidade, entidade, dataInicial, dataFinal, pdv, sequencial, serie, numeroNota, usuario, produtoId, uViewer);
        uViewer.inicioTitulo();
        uViewer.escreveTitulo(DadoFrancesaItau.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveTitulo(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(DadoFrancesaItau.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(DadoFrancesaItau.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveTitulo(DadoFrancesaItau.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(DadoFrancesaItau.IiIIiiiiiiIiiI(""), false);
        uViewer.fimTitulo();
        uViewer.saltaLinha();
        // The data is fetched only after the headers are written. An empty list still gives a
        // report with parameters and headers, and no footer, because both grand totals stay zero.
        List<OperacaoRelatorio> operacoes = buscaDados(filiais, codigoEntidade, dataInicial, dataFinal, pdv, sequencial, serie, numeroNota, usuario, produtoId);
        // Grand totals across all operations. They only collect values that also go into a
        // per-operation subtotal (see the condition inside the item loop).
        BigDecimal totalGeralValor = BigDecimal.ZERO;
        BigDecimal totalGeralQuantidade = BigDecimal.ZERO;
        for (OperacaoRelatorio operacao : operacoes) {
            ItemRelatorio totalizador;
            uViewer.inicioLinha();
            uViewer.escreveColunaComFundo(operacao.pdv);
            uViewer.escreveColunaComFundo(operacao.documento);
            uViewer.escreveColunaComFundo(operacao.data);
            // The operation time is formatted with a pattern passed to Util.formataDataHora. The
            // date goes in its own cell just before it.
            uViewer.escreveColunaComFundo(Util.formataDataHora(operacao.hora, CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
            uViewer.escreveColunaComFundo(operacao.motivo);
            // HALF_EVEN rounding to two places: 12.345 becomes 12.34 and 12.355 becomes 12.36.
            uViewer.escreveColunaComFundo(operacao.valorLiquido.setScale(2, RoundingMode.HALF_EVEN));
            // This cell gets a marker only for cancelled operations. Other operations get a blank
            // cell so that the row keeps all nine cells.
            uViewer.escreveColunaComFundo(operacao.cancelada ? DadoFrancesaItau.IiIIiiiiiiIiiI("") : "");
            uViewer.escreveColunaComFundo(operacao.usuario);
            uViewer.escreveColunaComFundo(operacao.supervisor);
            uViewer.fimLinha();
            // Each operation opens a nested level with its own widths. The tenth width, 7, is for
            // the item column written only when statusDav is set. Without that width the extra
            // cell would break the row.
            if (statusDav) {
                int[] colunasDav = new int[10];
                colunasDav[0] = 4;
                colunasDav[1] = 5;
                colunasDav[2] = 20;
                colunasDav[3] = 5;
                colunasDav[4] = 10;
                colunasDav[5] = 10;
                colunasDav[6] = 10;
                colunasDav[7] = 15;
                colunasDav[8] = 10;
                colunasDav[9] = 7;
                uViewer.inicioNivel(colunasDav);
            } else {
                int[] colunasDav = new int[9];
                colunasDav[0] = 4;
                colunasDav[1] = 5;
                colunasDav[2] = 20;
                colunasDav[3] = 5;
                colunasDav[4] = 10;
                colunasDav[5] = 10;
                colunasDav[6] = 10;
                colunasDav[7] = 15;
                colunasDav[8] = 10;
                uViewer.inicioNivel(colunasDav);
            }
            // Header row of the nested level. The conditional tenth title keeps the header cell
            // count equal to the width array chosen above.
            uViewer.inicioLinha();
            uViewer.escreveTituloSemFundo(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), false);
            uViewer.escreveTituloSemFundo(DadoFrancesaItau.IiIIiiiiiiIiiI(""), false);
            uViewer.escreveTituloSemFundo(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), false);
            uViewer.escreveTituloSemFundo(DadoFrancesaItau.IiIIiiiiiiIiiI(""), false);
            uViewer.escreveTituloSemFundo(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), true);
            uViewer.escreveTituloSemFundo(DadoFrancesaItau.IiIIiiiiiiIiiI(""), true);
            uViewer.escreveTituloSemFundo(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), false);
            uViewer.escreveTituloSemFundo(DadoFrancesaItau.IiIIiiiiiiIiiI(""), false);
            uViewer.escreveTituloSemFundo(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), false);
            if (statusDav) {
                uViewer.escreveTituloSemFundo(DadoFrancesaItau.IiIIiiiiiiIiiI(""), false);
            }
            uViewer.fimLinha();            
            // Sorts the item list in place by contador, ascending. The rows arrive in query order,
            // which the query does not fix.
            operacao.itens.sort((operacaoItem1, operacaoItem2) ->
                    Util.compararObjetos(Integer.valueOf(operacaoItem1.contador), Integer.valueOf(operacaoItem2.contador))
            );
            // A fresh accumulator for each operation. In it, contador counts the items summed, not
            // a sequence number, and the BigDecimal fields stay null until the first item is
            // added.
            totalizador = new ItemRelatorio();
            for (ItemRelatorio item : operacao.itens) {                
                uViewer.inicioLinha();
                uViewer.escreveColuna(item.contador);
                uViewer.escreveColuna(item.codigoProduto);
                uViewer.escreveColuna(item.descricaoProduto);
                uViewer.escreveColuna(item.unidadeMedida);
                uViewer.escreveColuna(item.quantidade);
                uViewer.escreveColuna(item.precoLiquido.setScale(2, RoundingMode.HALF_EVEN));
                uViewer.escreveColuna(item.cancelado ? CondicaoPagamentoController.IiIIiiiiiiIiiI("") : "");
                uViewer.escreveColuna(item.motivoCancelamento);                
                uViewer.escreveColuna(item.supervisor);
                if (statusDav) {
                    // The tenth cell, written only when the nested level was opened with ten
                    // widths.
                    uViewer.escreveColuna(item.numeroDav);
                }
                uViewer.fimLinha();                
                // Only cancelled items, or every item of a cancelled operation, are totalled. For
                // example, a cancelled operation with items of 10.00 x1 and 5.50 x2 adds 15.50 and
                // 3 to the grand totals, and the subtotal reaches contador 2.
                if (item.cancelado || operacao.cancelada) {
                    totalGeralValor = totalGeralValor.add(item.precoLiquido);
                    totalGeralQuantidade = totalGeralQuantidade.add(item.quantidade);
                    carregaTotalizadorItem(totalizador, item);
                }
            }            
            // The subtotal is written before fimNivel, so it uses the nested level's widths and
            // lines up under the item columns.
            escreveTotalizadorDocumento(uViewer, statusDav, totalizador);
            uViewer.fimNivel();
            uViewer.saltaLinha();
        }
        // The footer comes after every operation's level has been closed. It opens a level of its
        // own.
        escreveRodape(uViewer, statusDav, totalGeralQuantidade, totalGeralValor);
        uViewer.fimRelatorio();
        return uViewer.getRemessa();
    }
    
    /**
     * Writes one parameter line for each active filter, after the branch lines printed by
     * imprimirParametroFilias. The pdv > 0 and sequencial > 0 tests match the ones buscaDados uses
     * to add conditions.
     */
    private void escreveParametros(List<Filial> filiais, String codigoEntidade, Entidade entidade, LocalDate dataInicial, LocalDate dataFinal, int pdv, int sequencial, String serie, String numeroNota, Usuario usuario, Long produtoId, UViewer uViewer) {
        imprimirParametroFilias(uViewer, filiais);
        uViewer.escreveParametro(DadoFrancesaItau.IiIIiiiiiiIiiI(""), getDataPeriodo(dataInicial, dataFinal));
        if (pdv > 0) {
            uViewer.escreveParametro("", String.valueOf(pdv));
        }
        if (sequencial > 0) {
            uViewer.escreveParametro(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), String.valueOf(sequencial));
        }
        // The series and number are printed only as a pair. The query filters on each of them
        // separately.
        if (!Util.stringNullOrEmpty(serie) && !Util.stringNullOrEmpty(numeroNota)) {
            uViewer.escreveParametro(DadoFrancesaItau.IiIIiiiiiiIiiI(""), serie);
            uViewer.escreveParametro(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), numeroNota);
        }
        // codigoEntidade is only set when entidade was found, so both tests hold or fail together.
        // The line shows the code, a separator and the entity name.
        if (codigoEntidade != null && entidade != null) {
            uViewer.escreveParametro(DadoFrancesaItau.IiIIiiiiiiIiiI(""), codigoEntidade + CondicaoPagamentoController.IiIIiiiiiiIiiI("") + entidade.getNome());
        } 
        if (usuario != null) {
            uViewer.escreveParametro(DadoFrancesaItau.IiIIiiiiiiIiiI(""), usuario.toString());
        }
        Produto produto;
        // The product is looked up again here by id, only to print its toString. If the lookup
        // finds nothing, no line is printed, but buscaDados still filters by the id.
        if (!Util.longNullOuZero(produtoId) ) {
            if((produto = ProdutoRN.getInstance().buscarPorId(produtoId)) != null) {
                uViewer.escreveParametro("", produto.toString());
            }
        }
    }
    
    /**
     * Writes a subtotal row only when at least two items were summed. One item would just repeat
     * its own row, and with zero the BigDecimal fields are still null. Because contador > 1
     * implies carregaTotalizadorItem ran, quantidade and precoLiquido are set whenever they are
     * read below.
     */
    private void escreveTotalizadorDocumento(UViewer uViewer, boolean statusDav, ItemRelatorio totalizador) {
        if (totalizador.contador > 1) {
            uViewer.inicioLinha();
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            // The label sits in the fourth cell, so that quantity and value fall in the fifth and
            // sixth cells under the quantity and price headers of the nested level.
            uViewer.escreveColunaComFundo(CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
            uViewer.escreveColunaComFundo(totalizador.quantidade);
            uViewer.escreveColunaComFundo(totalizador.precoLiquido.setScale(2, RoundingMode.HALF_EVEN));
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            if (statusDav) {
                uViewer.escreveColunaComFundo("");
            }
            uViewer.fimLinha();
        }
    }
    
    /**
     * Prints the grand totals unless Util.bigDecimalNullOrZero reports both of them as null or
     * zero. A report where nothing was totalled therefore ends without a footer.
     */
    private void escreveRodape(UViewer uViewer, boolean statusDav, BigDecimal totalGeralQuantidade, BigDecimal totalGeralValor) {
        if (!Util.bigDecimalNullOrZero(totalGeralQuantidade) || !Util.bigDecimalNullOrZero(totalGeralValor)) {
            // The previous operation's level is already closed, so the footer opens a new level
            // with the same nine or ten widths. That keeps its quantity and value cells under the
            // item columns.
            if (statusDav) {
                int[] colunasRodape = new int[10];
                colunasRodape[0] = 4;
                colunasRodape[1] = 5;
                colunasRodape[2] = 20;
                colunasRodape[3] = 5;
                colunasRodape[4] = 10;
                colunasRodape[5] = 10;
                colunasRodape[6] = 10;
                colunasRodape[7] = 15;
                colunasRodape[8] = 10;
                colunasRodape[9] = 7;
                uViewer.inicioNivel(colunasRodape);
            } else {
                int[] colunasRodape = new int[9];
                colunasRodape[0] = 4;
                colunasRodape[1] = 5;
                colunasRodape[2] = 20;
                colunasRodape[3] = 5;
                colunasRodape[4] = 10;
                colunasRodape[5] = 10;
                colunasRodape[6] = 10;
                colunasRodape[7] = 15;
                colunasRodape[8] = 10;
                uViewer.inicioNivel(colunasRodape);
            }
            uViewer.inicioLinha();            
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo(DadoFrancesaItau.IiIIiiiiiiIiiI(""));
            uViewer.escreveColunaComFundo(totalGeralQuantidade);
            uViewer.escreveColunaComFundo(totalGeralValor.setScale(2, RoundingMode.HALF_EVEN));
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            uViewer.escreveColunaComFundo("");
            if (statusDav) {
                uViewer.escreveColunaComFundo("");
            }
            uViewer.fimLinha();
            uViewer.fimNivel();
        }
    }
    
    /**
     * Runs a single query and turns its rows into OperacaoRelatorio objects. The filter arguments
     * get the same meanings as in getRelatorio. The names read from sql in the loop refer to the
     * columns selected here, so renaming a column means changing both places.
     */
    private List<OperacaoRelatorio> buscaDados(List<Filial> filiais, String codigoEntidade, LocalDate dataInicial, LocalDate dataFinal, int pdv, int sequencial, String serie, String numeroNota, Usuario usuario, Long produtoId) {
        USelect uSql = new USelect(CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
        
        // Column list of the select. Some entries take an array of names and others take one, two
        // or three strings, in the forms ColunaSQL accepts.
        uSql.add(new ColunaSQL("", DadoFrancesaItau.IiIIiiiiiiIiiI(""), new String[]{CondicaoPagamentoController.IiIIiiiiiiIiiI("")}));
        uSql.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), new String[]{DadoFrancesaItau.IiIIiiiiiiIiiI("")}));
        uSql.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""), new String[]{CondicaoPagamentoController.IiIIiiiiiiIiiI("")}));
        uSql.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), new String[]{DadoFrancesaItau.IiIIiiiiiiIiiI("")}));
        uSql.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""), new String[]{CondicaoPagamentoController.IiIIiiiiiiIiiI("")}));
        uSql.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), new String[]{DadoFrancesaItau.IiIIiiiiiiIiiI("")}));
        uSql.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""), new String[]{CondicaoPagamentoController.IiIIiiiiiiIiiI("")}));
        uSql.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), new String[]{DadoFrancesaItau.IiIIiiiiiiIiiI("")}));
        uSql.add(new ColunaSQL("", "", new String[]{CondicaoPagamentoController.IiIIiiiiiiIiiI("")}));
        uSql.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), new String[]{DadoFrancesaItau.IiIIiiiiiiIiiI("")}));
        uSql.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(""));
        uSql.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL("", CondicaoPagamentoController.IiIIiiiiiiIiiI(""), new String[]{DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI("")}));
        uSql.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), new String[]{DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI("")}));
        uSql.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), new String[]{DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI("")}));
        uSql.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), new String[]{DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI("")}));
        uSql.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        // Joins to the related tables. The first one joins on a Coalesce expression rather than on
        // a bare column.
        uSql.add(new Referencia(new Coalesce(DadoFrancesaItau.IiIIiiiiiiIiiI(""), ""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        uSql.add(new Referencia("", "", CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        uSql.add(new Referencia(DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        uSql.add(new Referencia(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        uSql.add(new Referencia(DadoFrancesaItau.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
        uSql.add(new Referencia("", "", DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        uSql.add(new Referencia("", CondicaoPagamentoController.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        // Fixed filters that apply on every run: three sale operation types, two kit types, and
        // the selected branches turned into a code array by Util.formataArrayCodigo.
        uSql.add(new Condicao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoOperacao.VENDA_NAO_CONCLUIDA.getId(), TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_MANUAL.getId()}));
        uSql.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()}));
        uSql.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
        // Both date bounds are inclusive, and a null bound leaves that side open.
        if (dataInicial != null) {
          uSql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
          uSql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        if (pdv > 0) {
          uSql.add(new Condicao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), Operador.IGUAL, pdv));
        }
        if (sequencial > 0) {
          uSql.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, sequencial));
        }
        if (codigoEntidade != null) {
          uSql.add(new Condicao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoEntidade));
        }
        if (!Util.stringNullOrEmpty(serie)) {
            // A series also restricts the document model, using CONTEM with the NFC-e model id,
            // before it compares the series itself.
            uSql.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.CONTEM, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()));
            uSql.add(new Condicao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
        }
        if (!Util.stringNullOrEmpty(numeroNota)) {
            // The note number goes through Util.zeroEsquerda with width 8 before the equality
            // test, so it is compared in that form.
            uSql.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.zeroEsquerda(numeroNota, 8)));            
        }
        if (usuario != null) {
            uSql.add(new Condicao("", Operador.IGUAL, usuario.getCodigo()));
        }
        if(!Util.longNullOuZero(produtoId)) {
            uSql.add(new Condicao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), Operador.IGUAL, produtoId));
        }
        // Accepted status values: 0 plus the authorized, cancelled and contingency-issued
        // statuses.
        uSql.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{0, StatusNfce.AUTORIZADA.getId(), StatusNfce.CANCELADA.getId(), StatusNfce.EMITIDA_EM_CONTIGENCIA.getId()}));
        // The explicit E and the parentheses group the three alternatives into one condition. SQL
        // binds AND tighter than OR, so without the parentheses the ORs would bypass every filter
        // above.
        uSql.add(new Condicao(OperadorLogico.E));
        uSql.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSql.add(new Condicao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        uSql.add(new Condicao(OperadorLogico.OU));
        uSql.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        uSql.add(new Condicao(OperadorLogico.OU));
        uSql.add(new Condicao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA_NAO_CONCLUIDA.getId().intValue()));
        uSql.add(new Condicao(Separador.FECHA_PARENTESIS));
        uSql.add(new Condicao(OperadorLogico.E));
        // Second grouped condition: the column is null or holds 0 or the awaiting-recovery status.
        uSql.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSql.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        uSql.add(new Condicao(OperadorLogico.OU));
        uSql.add(new Condicao(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{0, StatusAguardarVenda.AGUARDANDO_RECUPERACAO.getId()}));
        uSql.add(new Condicao(Separador.FECHA_PARENTESIS));
        Sql sql = new Sql(uSql);
        sql.executaQuery();
        // Groups the rows by operation id, since each row is one item and an operation spans
        // several rows.
        Map<Long, OperacaoRelatorio> mapa = new HashMap<>();
        while (sql.next()) {
            ItemRelatorio item;
            Long operacaoId = sql.getLong(DadoFrancesaItau.IiIIiiiiiiIiiI(""));
            OperacaoRelatorio operacao = mapa.get(operacaoId);
            // Operation-level fields are read only from the first row of each operation. Later
            // rows of the same operation add only items.
            if (operacao == null) {
                String serieDocumento;
                String documento;
                int contagem;
                // A value of 1 in this column selects the electronic document format for the
                // document text.
                boolean eletronica = sql.getInt(CondicaoPagamentoController.IiIIiiiiiiIiiI("")) == 1;
                operacao = new OperacaoRelatorio();
                // An operation counts as cancelled when one column equals 1 or another equals -1.
                // Either one is enough.
                operacao.cancelada = sql.getInt(DadoFrancesaItau.IiIIiiiiiiIiiI("")) == 1 || sql.getInt(CondicaoPagamentoController.IiIIiiiiiiIiiI("")) == -1;
                if (eletronica) {
                    serieDocumento = sql.getString(DadoFrancesaItau.IiIIiiiiiiIiiI(""));
                    // An electronic document with a number is shown as the series followed by the
                    // number. Without a number, the count column decides which text is used.
                    if (Util.stringNullOrEmpty(documento = sql.getString(CondicaoPagamentoController.IiIIiiiiiiIiiI("")))) {
                        contagem = sql.getInt(DadoFrancesaItau.IiIIiiiiiiIiiI(""));
                        if (contagem > 0) {
                            operacao.documento = "";
                        } else {
                            operacao.documento = "";
                        }
                    } else {
                        operacao.documento = serieDocumento + "" + documento;
                    }
                } else {
                    // A non-electronic document is shown as a single integer column converted to
                    // text.
                    operacao.documento = String.valueOf(sql.getInt(CondicaoPagamentoController.IiIIiiiiiiIiiI("")));
                }
                operacao.hora = sql.getDateTime(DadoFrancesaItau.IiIIiiiiiiIiiI(""));
                operacao.pdv = sql.getInt(CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
                operacao.valorLiquido = sql.getBigDecimal(DadoFrancesaItau.IiIIiiiiiiIiiI(""));
                operacao.usuario = sql.getString(CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
                operacao.supervisor = sql.getString(DadoFrancesaItau.IiIIiiiiiiIiiI(""));
                operacao.data = sql.getDate("");
                operacao.motivo = sql.getString(CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
                mapa.put(operacaoId, operacao);
            }
            // Every row becomes one item of the operation found or created above.
            item = new ItemRelatorio();
            item.numeroDav = sql.getString(DadoFrancesaItau.IiIIiiiiiiIiiI(""));
            item.codigoProduto = sql.getString(CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
            item.contador = sql.getInt(DadoFrancesaItau.IiIIiiiiiiIiiI(""));
            item.descricaoProduto = sql.getString(CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
            item.precoLiquido = sql.getBigDecimal(DadoFrancesaItau.IiIIiiiiiiIiiI(""));
            // The quantity takes the scale read from another column: 2.5 with scale 3 becomes
            // 2.500, and 2.345 with scale 2 becomes 2.34 under HALF_EVEN.
            item.quantidade = sql.getBigDecimal("").setScale(sql.getInt(CondicaoPagamentoController.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN);
            // The unit text comes from Util.getUnidadeMedidaEmbalagem, using three columns: a unit
            // string, a decimal and an integer.
            item.unidadeMedida = Util.getUnidadeMedidaEmbalagem(sql.getString(DadoFrancesaItau.IiIIiiiiiiIiiI("")), sql.getBigDecimal(CondicaoPagamentoController.IiIIiiiiiiIiiI("")), sql.getInt(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
            item.motivoCancelamento = sql.getString(CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
            item.cancelado = sql.getInt(DadoFrancesaItau.IiIIiiiiiiIiiI("")) == 1;
            // SEM TOTAL DO ITEM, RECALCULA O VALOR A PARTIR DAS DEMAIS COLUNAS E SOMA NA OPERACAO
            if (item.precoLiquido.compareTo(BigDecimal.ZERO) == 0) {
                // compareTo treats 0 and 0.00 the same, unlike equals. Example: 100.00 − 10.00 − 0
                // − 0 + 5.00 + 0 gives 95.00, which is added to operacao.valorLiquido.
                item.precoLiquido = sql.getBigDecimal(CondicaoPagamentoController.IiIIiiiiiiIiiI(""))
                        .subtract(sql.getBigDecimal(DadoFrancesaItau.IiIIiiiiiiIiiI("")))
                        .subtract(sql.getBigDecimal(CondicaoPagamentoController.IiIIiiiiiiIiiI("")))
                        .subtract(sql.getBigDecimal(DadoFrancesaItau.IiIIiiiiiiIiiI("")))
                        .add(sql.getBigDecimal(CondicaoPagamentoController.IiIIiiiiiiIiiI("")))
                        .add(sql.getBigDecimal(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
                operacao.valorLiquido = operacao.valorLiquido.add(item.precoLiquido);
            }
            item.supervisor = sql.getString(CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
            operacao.itens.add(item);
        }
        // The result is closed once every row has been read, before the list is built from the
        // map.
        sql.close();
        // Sorts operations by date only. Operations with the same date keep the order of the
        // HashMap values, which HashMap does not define.
        List<OperacaoRelatorio> operacoes = new ArrayList<>(mapa.values());
        operacoes.sort((operacaoRelatorio1, operacaoRelatorio2) ->
            Util.compararObjetos(operacaoRelatorio1.data, operacaoRelatorio2.data)
        );
        return operacoes;
    }
    
    /**
     * Adds one item to a per-operation accumulator. contador goes up by one for each call, which
     * is what escreveTotalizadorDocumento tests before printing.
     */
    private void carregaTotalizadorItem(ItemRelatorio totalizador, ItemRelatorio item) {
        totalizador.contador += 1;
        // The accumulator starts with null BigDecimal fields, so they are set to zero on the first
        // call before anything is added.
        if (totalizador.precoLiquido == null) {
            totalizador.precoLiquido = BigDecimal.ZERO;
        }
        if (totalizador.quantidade == null) {
            totalizador.quantidade = BigDecimal.ZERO;
        }
        totalizador.quantidade = totalizador.quantidade.add(item.quantidade);
        totalizador.precoLiquido = totalizador.precoLiquido.add(item.precoLiquido);
    }
}
