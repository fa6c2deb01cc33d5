package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class NotaFiscalDAO extends NotaFiscalCommonDAO {

    public List<MapResultSet> buscaNotasFiscais(Long idFilial, LocalDate dataInicial, LocalDate dataFinal, Long idSerie) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[]{ProdutoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), new String[]{InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[]{ProdutoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), new String[]{InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[]{ProdutoNFE.IiIIiiiiiiIiiI("")}));
        // coluna calculada por CASE sobre um campo igual a 1
        select.add(new ColunaSQL(new Escolha(new Caso(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1), ProdutoNFE.IiIIiiiiiiIiiI("")), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")), ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        if (!Util.longNullOuZero(idSerie)) {
            select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSerie));
        }
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        // somente notas autorizadas ou canceladas
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.NFE_AUTORIZADA.getId().intValue()));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.CANCELADA.getId().intValue()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Ordem(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(ProdutoNFE.IiIIiiiiiiIiiI("")));
        Sql sql = new Sql(select);
        sql.executaQuery();
        List<MapResultSet> lista = transformarSqlParaListaMap(sql);
        sql.close();
        return lista;
    }

    public List<NotaFiscal> buscaNotasFiscaisEletronicasSaida(LocalDate dataInicial, LocalDate dataFinal, Long idFilial) {
        List<Condicao> condicoes = new ArrayList<Condicao>();

        if (dataInicial != null) {
            condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        return this.buscarLista(new Ordem(ProdutoNFE.IiIIiiiiiiIiiI("")), condicoes.toArray(new Condicao[]{}));
    }

    public void atualizarICMSCst1070(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {

        USelect select = new USelect(NotaFiscalItemRN.getInstance().getTabela());
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), new String[]{InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", "", new String[]{InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[]{ProdutoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.TERMINE_COM, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.TERMINE_COM, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Ordem(""));

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            NotaFiscal notaFiscal = this.buscarPorId(sql.getLong(""));
            if (notaFiscal != null) {
                List<NotaFiscalItem> itens = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId());
                if (!Util.listNullOrEmpty(itens)) {
                    BigDecimal baseIcmsNaoAprov = BigDecimal.ZERO;
                    BigDecimal icmsNaoAprov = BigDecimal.ZERO;
                    BigDecimal baseIcmsAprov = BigDecimal.ZERO;
                    BigDecimal icmsAprov = BigDecimal.ZERO;
                    BigDecimal icmsFcpInterno = BigDecimal.ZERO;
                    for (NotaFiscalItem item : itens) {
                        String situacaoTributaria = item.getSituacaotributaria();
                        if (situacaoTributaria != null) {
                            // descarta o digito de origem da mercadoria
                            if (situacaoTributaria.length() > 2) {
                                situacaoTributaria = situacaoTributaria.substring(1);
                            }
                            if (situacaoTributaria.equals(ProdutoNFE.IiIIiiiiiiIiiI("")) || situacaoTributaria.equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))) {
                                icmsNaoAprov = icmsNaoAprov.add(item.getIcms());
                                baseIcmsNaoAprov = baseIcmsNaoAprov.add(item.getBaseIcms());
                                icmsFcpInterno = icmsFcpInterno.add(item.getIcmsFundoPobrezaInterno());
                                item.setBaseIcmsNaoAproveitado(item.getBaseIcms());
                                item.setIcmsNaoAproveitado(item.getIcms());
                                item.setPercentualIcmsNaoAproveitado(item.getPercentualIcms());
                                item.setPercentualReducaoIcmsNaoAprov(item.getPercentualReducaoIcms());
                                item.setBaseFcpInternoNaoAproveitado(item.getBaseFundoPobrezaInterno());
                                item.setIcmsFcpInternoNaoAprovaitado(item.getIcmsFundoPobrezaInterno());
                                item.setPercFcpInternoNaoAproveitado(item.getPercIcmsFundoPobrezaInterno());
                                item.setBaseIcms(BigDecimal.ZERO);
                                item.setIcms(BigDecimal.ZERO);
                                item.setPercentualIcms(BigDecimal.ZERO);
                                item.setPercentualReducaoIcms(BigDecimal.ZERO);
                                item.setBaseFundoPobrezaInterno(BigDecimal.ZERO);
                                item.setIcmsFundoPobrezaInterno(BigDecimal.ZERO);
                                item.setPercIcmsFundoPobrezaInterno(BigDecimal.ZERO);
                                NotaFiscalItemRN.getInstance().alterar(item, sessao);
                            } else {
                                icmsAprov = icmsAprov.add(item.getIcms());
                                baseIcmsAprov = baseIcmsAprov.add(item.getBaseIcms());
                            }
                        }
                    }
                    if (!(Util.bigDecimalNullOrZero(baseIcmsNaoAprov) && Util.bigDecimalNullOrZero(icmsNaoAprov) && Util.bigDecimalNullOrZero(icmsFcpInterno))) {
                        notaFiscal.setBaseIcms(baseIcmsAprov);
                        notaFiscal.setIcms(icmsAprov);
                        notaFiscal.setBaseIcmsNaoAproveitado(baseIcmsNaoAprov);
                        notaFiscal.setIcmsNaoAproveitado(icmsNaoAprov);
                        notaFiscal.setIcmsFundoPobrezaInterno(notaFiscal.getIcmsFundoPobrezaInterno().subtract(icmsFcpInterno));
                        this.alterar(sessao, notaFiscal);
                    }
                }
            }
        }
        sql.close();
    }

    public boolean isUltimaNotaEmitida(NotaFiscal notaFiscal) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(Funcao.STR2INT, ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, notaFiscal.getIdFilial()));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, notaFiscal.getIdSerie()));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, Util.string2int(notaFiscal.getNumeroNotaFiscal())));
        Sql sql = new Sql(select);
        sql.executaQuery();
        // nenhuma nota com numero maior na mesma filial e serie
        boolean retorno = !sql.next();
        sql.close();
        return retorno;
    }
}
