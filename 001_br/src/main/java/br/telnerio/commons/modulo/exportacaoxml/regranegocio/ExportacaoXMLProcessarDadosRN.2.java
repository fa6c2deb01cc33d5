package br.telnerio.commons.modulo.exportacaoxml.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.exportacaoxml.pojo.DocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.EventoVinculadoExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ExportacaoXMLFiltro;
import br.telnerio.commons.modulo.exportacaoxml.pojo.StatusDocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.TipoEventoVinculadoExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.TributacaoDocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.notafiscal.nfse.NfseManagerRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import java.math.BigDecimal;
import java.util.List;

public class ExportacaoXMLProcessarDadosRN {

    private final Sessao sessao;

    private void processarNotaFiscal(ExportacaoXMLFiltro filtro) throws UnicoMensagemUsuarioException {
        final List<StatusNotaFiscal> statusNFe = this.buscarListaStatusNFeSaida(filtro);
        final List<StatusNotaFiscal> statusNFSe = this.buscarListaStatusNFseSaida(filtro);
        final boolean exportarNFSe = !Util.listNullOrEmpty(statusNFSe);
        boolean validarNumeracaoNFe = filtro.isValidarSaltoNumeracao() || !Util.listNullOrEmpty(statusNFe);
        boolean nfeTerceiros = filtro.isNfeTerceiros();
        NfseManagerRN managerNfse = null;
        if (filtro.isNfseImpressaoPadrao()) {
            managerNfse = new NfseManagerRN(this.sessao);
        }

        if (exportarNFSe || validarNumeracaoNFe || nfeTerceiros) {
            USelect select = new USelect(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL("", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL("", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    "", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                    TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, filtro.getDataInicial()));
            select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, filtro.getDataFinal()));
            select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filtro.getIdFiliais().toArray(new Long[]{})));
            select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
            if (!Util.longNullOuZero(filtro.getIdEntidade()))
                select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, filtro.getIdEntidade()));

            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));

            // NF-e de terceiros (entrada)
            if (nfeTerceiros) {
                select.add(new Condicao(Separador.ABRE_PARENTESIS));

                select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));
                select.add(new Condicao(OperadorLogico.E));
                select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId()));
                select.add(new Condicao(OperadorLogico.E));
                select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));

                select.add(new Condicao(Separador.FECHA_PARENTESIS));
            }

            // NF-e própria; sem validação de salto, apenas os status pedidos
            if (validarNumeracaoNFe) {
                if (nfeTerceiros) {
                    select.add(new Condicao(OperadorLogico.OU));
                }
                select.add(new Condicao(Separador.ABRE_PARENTESIS));
                select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.PROPRIA.getId()));
                select.add(new Condicao(OperadorLogico.E));
                select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId()));
                if (!filtro.isValidarSaltoNumeracao()) {
                    select.add(new Condicao(OperadorLogico.E));
                    select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, statusNFe));
                }
                select.add(new Condicao(Separador.FECHA_PARENTESIS));
            }
            // NFS-e própria de saída
            if (exportarNFSe) {
                if (nfeTerceiros || validarNumeracaoNFe)
                    select.add(new Condicao(OperadorLogico.OU));

                select.add(new Condicao(Separador.ABRE_PARENTESIS));
                select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.PROPRIA.getId()));
                select.add(new Condicao(OperadorLogico.E));
                select.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NFS_E_SAIDA.getId()));
                select.add(new Condicao(OperadorLogico.E));
                select.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, statusNFSe));
                select.add(new Condicao(Separador.FECHA_PARENTESIS));
            }
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            Sql sql = new Sql(select, 150);
            sql.executaQuery();
            // uma linha por item: a nota é criada na primeira linha e as tributações são somadas em todas
            while (sql.next()) {
                Long idNota = sql.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                TipoRegistroProduto tipoRegistro = EnumUtils.getPorId(TipoRegistroProduto.class, sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
                DocumentoFiscalExportacaoXML notaFiscal = this.getNotas().get(idNota);
                if (notaFiscal == null) {
                    boolean entrada = TipoNotaFiscal.ENTRADA.getId().equals(sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                    TipoEmissaoNotaFiscal tipoEmissao = EnumUtils.getPorId(TipoEmissaoNotaFiscal.class, sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
                    ModeloNotaFiscal modelo = EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                    String numero = sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                    String numero_substituto = sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                    if (ModeloNotaFiscal.NFS_E_SAIDA.equals(modelo) && !Util.stringNullOrEmpty(numero_substituto)) {
                        numero = numero_substituto;
                    }
                    String serie = sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                    Long idFilial = sql.getLong(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                    StatusNotaFiscal status = EnumUtils.getPorId(StatusNotaFiscal.class, sql.getInt(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
                    String chave = sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                    if (ModeloNotaFiscal.NFS_E_SAIDA.equals(modelo) && Util.stringNullOrEmpty(chave)) {
                        chave = numero_substituto;
                    }
                    byte[] xml = null;
                    if (TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissao)) {
                        if (StatusDocumentoFiscalExportacaoXML.DENEGADO.equals(status.getStatusExportacao())) {
                            xml = sql.getBytes(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                        } else
                            xml = sql.getBytes(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                    } else
                        xml = sql.getBytes(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

                    if (ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.equals(modelo) && TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissao)) {
                        if (filtro.isValidarSaltoNumeracao()) {
                            this.getModelValidadorNumeracao().adicionarNFe(numero, serie, idFilial, status);
                        }
                        // lida apenas para a validação de numeração
                        if (!statusNFe.contains(status))
                            continue;
                    }
                    notaFiscal = new DocumentoFiscalExportacaoXML();
                    notaFiscal.setCnpjFilial(sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                    notaFiscal.setModelo(modelo);
                    notaFiscal.setNumero(numero);
                    notaFiscal.setSerie(serie);
                    notaFiscal.setChave(chave);
                    notaFiscal.setData(sql.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
                    notaFiscal.setValor(sql.getBigDecimal(""));
                    notaFiscal.setPossuiXml(xml != null);
                    notaFiscal.setTipoMovimento(entrada ? TipoMovimento.ENTRADA : TipoMovimento.SAIDA);
                    notaFiscal.setTipoEmissao(tipoEmissao);
                    notaFiscal.setIdFilial(idFilial);
                    if (TipoEmissaoNotaFiscal.TERCEIROS.equals(tipoEmissao)) {
                        notaFiscal.setStatus(StatusDocumentoFiscalExportacaoXML.AUTORIZADO);
                    } else {
                        notaFiscal.setStatus(status.getStatusExportacao());
                    }
                    this.getNotas().put(idNota, notaFiscal);
                    this.escreveArquivoXMLs(notaFiscal, xml);

                    if (filtro.isNfseImpressaoPadrao() && ModeloNotaFiscal.NFS_E_SAIDA.equals(modelo)
                            && TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissao)) {
                        NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(idNota);
                        if (nota != null) {
                            byte[] imagem = null;
                            if (nota.isNfseNacional()) {
                                imagem = this.getManagerNFSeNacional(nota.getIdFilial()).buscarDanfe(nota);
                            } else if (managerNfse != null){
                                Filial filial = this.getCache().getFilial(idFilial);
                                if (filial != null && filial.getParametroNFSE().getProvedorUnicoNfse() != null) {
                                    imagem = managerNfse.gerarArquivoPadraoImpressao(filial, nota);
                                }
                            }

                            if (imagem != null)
                                this.escreveImpressaoNfse(notaFiscal, imagem);
                        }
                    }

                    if (StatusDocumentoFiscalExportacaoXML.CANCELADO.equals(notaFiscal.getStatus())) {
                        byte[] xmlCancelamento = sql.getBytes(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                        EventoVinculadoExportacaoXML evento = new EventoVinculadoExportacaoXML();
                        evento.setPossuiXml(xmlCancelamento != null);
                        evento.setTipo(TipoEventoVinculadoExportacaoXML.CANCELAMENTO);
                        evento.setData(sql.getDate(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
                        if (evento.getData() == null) {
                            evento.setData(notaFiscal.getData());
                        }
                        notaFiscal.getEventos().add(evento);
                        this.escreveArquivoXMLs(notaFiscal, evento, xmlCancelamento);
                    }
                }
                if (notaFiscal.getStatus().isTributa()) {
                    BigDecimal icms = sql.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                    BigDecimal baseIcms = sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                    BigDecimal total = sql.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                    BigDecimal icmsPercentual = sql.getBigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                    BigDecimal reducao = sql.getBigDecimal(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                    String cst = TipoRegistroProduto.SERVICO.equals(tipoRegistro) ? PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""):
                            !Util.stringNullOrEmpty(sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))) ? sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) : sql.getString(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                    String cfop = sql.getString(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

                    if (!Util.stringNullOrEmpty(cfop) && cfop.length() > 4) {
                        cfop = cfop.substring(0, 4);
                    }
                    // agrupa por CST, CFOP, alíquota e redução de ICMS
                    String chave = new StringBuilder().append(cst).append(cfop)
                            .append(icmsPercentual).append(reducao).toString();

                    TributacaoDocumentoFiscalExportacaoXML tributacao = notaFiscal.getTributacoes().get(chave);
                    if (tributacao == null) {
                        tributacao = new TributacaoDocumentoFiscalExportacaoXML();
                        tributacao.setCfop(cfop);
                        tributacao.setCst(cst);
                        tributacao.setPercentualIcms(icmsPercentual);
                        tributacao.setPercentualReducaoIcms(reducao);
                        notaFiscal.getTributacoes().put(chave, tributacao);
                    }
                    tributacao.somaBaseIcms(baseIcms);
                    tributacao.somaIcms(icms);
                    tributacao.somaTotal(total);
                }
            }
            sql.close();
        }
    }
}
