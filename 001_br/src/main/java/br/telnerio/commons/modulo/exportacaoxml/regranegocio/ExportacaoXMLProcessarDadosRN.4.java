package br.telnerio.commons.modulo.exportacaoxml.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ExportacaoXMLFiltro;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ValidadorNumeracaoDocumentoFiscalModel;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class ExportacaoXMLProcessarDadosRN {
   private ValidadorNumeracaoDocumentoFiscalModel modelValidadorNumeracao;

    private void processarNfceSAT(ExportacaoXMLFiltro filtro) throws UnicoMensagemUsuarioException {
        List<StatusNfce> listaStatusNfce = this.buscarListaStatusNFCe(filtro);
        listaStatusNfce.remove(StatusNfce.NUMERACAO_INUTILIZADA);
        boolean buscarStatus = filtro.isValidarSaltoNumeracao() || !Util.listNullOrEmpty(listaStatusNfce);


        if (buscarStatus) {
            USelect select = new USelect(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
            select.add(new ColunaSQL("", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), new String[]{PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL("", TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), new String[]{PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), new String[]{TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), new String[]{PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), new String[]{TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), new String[]{PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), new String[]{TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), new String[]{PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), new String[]{TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), new String[]{PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")}));

            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL("", "", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), new String[]{PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL("", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), new String[]{TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")}));

            select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new Referencia("", "", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));

            select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));

            select.add(new Condicao("", Operador.CONTIDO_EM, filtro.getCodigoFiliais().toArray(new String[0])));
            select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
            select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, filtro.getDataInicial()));
            select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, filtro.getDataHoraFinal()));

            select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new String[]{ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId(), ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()}));
            /*DIFERENTE DE KIT*/
            select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
            select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));

            /* Condicao Diferente zerado */
            select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));

            if (!filtro.isValidarSaltoNumeracao() && !Util.listNullOrEmpty(listaStatusNfce))
                select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaStatusNfce));

            if (!Util.stringNullOrEmpty(filtro.getCodigoEntidade())) {
                select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, filtro.getCodigoEntidade()));
            }

            select.add(new Ordem(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Ordem(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

            Sql consulta = new Sql(select, 150);
            consulta.executaQuery();

            while (consulta.next()) {
                StatusNfce status = EnumUtils.getPorId(StatusNfce.class, consulta.getInt(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));

                ModeloNotaFiscal modelo = EnumUtils.getPorId(ModeloNotaFiscal.class, consulta.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                String numero = consulta.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                Long codigo = consulta.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                String codigoFilial = consulta.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                String serie = consulta.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                String nomeEntidade = consulta.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                LocalDate data = consulta.getDate("");

                BigDecimal liquido = consulta.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                BigDecimal outras = consulta.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                BigDecimal descontos = consulta.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                BigDecimal produtos = consulta.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                BigDecimal servicos = consulta.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                BigDecimal frete = consulta.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                String cnpjCpf = consulta.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                LocalDate dataSaida = consulta.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                Long chaveNFE = consulta.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                TipoRegistroProduto tipoRegistro = EnumUtils.getPorId(TipoRegistroProduto.class, consulta.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
                String hintProduto;

                if (TipoRegistroProduto.SERVICO.equals(tipoRegistro)) {
                    hintProduto = TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("");
                } else {
                    hintProduto = !Util.stringNullOrEmpty(consulta.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))) ? consulta.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")) : consulta.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                }

                this.gerarNFCeSAT(filtro, 1, codigo, modelo, status, codigoFilial, nomeEntidade, serie, data, liquido, hintProduto,
                        numero, outras, descontos, produtos, servicos, frete, cnpjCpf, dataSaida, chaveNFE, listaStatusNfce);

                StatusNfce statusCancelamento = EnumUtils.getPorId(StatusNfce.class, consulta.getInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                String numeroCancelamento = consulta.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

                boolean existeNumeracaoCancelada = !Util.stringNullOrEmpty(numeroCancelamento);
                boolean statusNumeracaoInutilizada = StatusNfce.NUMERACAO_INUTILIZADA.equals(statusCancelamento);

                if (existeNumeracaoCancelada && !statusNumeracaoInutilizada) {
                    this.gerarNFCeSAT(filtro, 2, codigo, modelo, statusCancelamento, numeroCancelamento, consulta.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")), consulta.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), data, liquido, hintProduto,
                            numero, outras, descontos, produtos, servicos, frete, cnpjCpf,
                            (consulta.getDateTime(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")) != null) ? consulta.getDateTime(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).toLocalDate() : null, chaveNFE, listaStatusNfce);
                }
            }
            consulta.close();

            this.escreverXmlsNFCeSAT(filtro, listaStatusNfce);

            if (filtro.isValidarSaltoNumeracao()) {
                USelect selectCancelados = new USelect(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                selectCancelados.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                selectCancelados.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                selectCancelados.add(new ColunaSQL("", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

                selectCancelados.add(new Referencia("", ""));
                selectCancelados.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                selectCancelados.add(new Referencia("", ""));
                selectCancelados.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                selectCancelados.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));

                selectCancelados.add(new Condicao("", Operador.CONTIDO_EM, filtro.getCodigoFiliais().toArray(new String[0])));
                selectCancelados.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
                selectCancelados.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, filtro.getDataInicial()));
                selectCancelados.add(new Condicao("", Operador.MENOR_IGUAL_QUE, filtro.getDataHoraFinal()));
                selectCancelados.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.CANCELADO_SAT.getId().intValue()));
                selectCancelados.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId()));

                Sql consultaCancelados = new Sql(selectCancelados);
                consultaCancelados.executaQuery();

                while (consultaCancelados.next()) {
                    this.getModelValidadorNumeracao().adicionarNFCeSAT(
                            consultaCancelados.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")),
                            consultaCancelados.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")),
                            consultaCancelados.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")),
                            StatusNfce.CANCELADA, ModeloNotaFiscal.CUPOM_FISCAL_SAT);
                }

                consultaCancelados.close();
            }
        }
    }

}
