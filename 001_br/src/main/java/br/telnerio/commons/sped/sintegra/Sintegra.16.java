package br.telnerio.commons.sped.sintegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FiltroInventarioValorizado;
import br.telnerio.commons.domain.pojo.InventarioValorizado;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModeloImpressaoInventario;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.InventarioValorizadoRN;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

public class Sintegra extends AbstractRegraNegocioSimplificada {

    private LocalDate            dataInicial;
    private LocalDate            dataFinal;
    private Filial               filial;
    private int totalTipo74;
    private int totalTipo70;
    private TipoCalculoCusto     tipoCalculoCusto;
    private LocalDate            dataEstoque;
    private boolean              enviarInativoEstoque;
    private List<Long>           idProdutos;
    private List<TipoProduto>    listaTipoProduto;

    private void registro74Estoque(Sessao sessao, ArquivoSintegra arquivo) throws UnicoMensagemUsuarioException {
        InventarioValorizadoRN inventarioValorizadoRN = InventarioValorizadoRN.getInstance();
        List<InventarioValorizado> listaDados = inventarioValorizadoRN.buscaListaDados(new FiltroInventarioValorizado(filial,
                Collections.singletonList(filial),
                dataEstoque,
                ModeloImpressaoInventario.SIMPLIFICADOS.getId(),
                tipoCalculoCusto.getIdInt(),
                idProdutos,
                enviarInativoEstoque,
                false,
                listaTipoProduto,
                false,
                false,
                false));
        for (InventarioValorizado inventarioValorizado : listaDados) {
            Sintegra74 sintegra74 = new Sintegra74();
            sintegra74.setCodigoProduto(inventarioValorizado.getProdutoValorizado().getCodigo());
            sintegra74.setQuantidade(inventarioValorizado.getQuantidade());
            sintegra74.setPreco(inventarioValorizado.getCustoUnitario());
            sintegra74.setNomeProduto(inventarioValorizado.getProdutoValorizado().getNomeProduto());
            sintegra74.setCasasDecimaisPreco(inventarioValorizado.getProdutoValorizado().getCasasDecimaisPreco());
            sintegra74.setCasasDecimaisUnidadeMedida(inventarioValorizado.getProdutoValorizado().getCasasDecimaisUnidadeMedida());
            sintegra74.setPosseItem(inventarioValorizado.getPosse());
            if (inventarioValorizado.getEntidade() != null) {
                sintegra74.setCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(inventarioValorizado.getEntidade().getCnpjCpf()));
                Estado estado = getCacheLocal().getEstado(inventarioValorizado.getEntidade().getEndereco().getIdEstado());
                if (estado != null) {
                    sintegra74.setUf(estado.getCodigo());
                }
                sintegra74.setInscricaoEstadual(Util.apenasNumeros(inventarioValorizado.getEntidade().getInscricaoEstadual()));
            } else {
                sintegra74.setUf(getCodigoEstadoFilial());
            }
            if (sintegra74.getQuantidade().compareTo(BigDecimal.ZERO) > 0) {
                registraEstoqueProduto(arquivo, sintegra74);
            }
        }
    }

    private void registraEstoqueProduto(ArquivoSintegra arquivo, Sintegra74 sintegra74) {
        arquivo.append(formatar(sintegra74.getTipo(), 2));
        arquivo.append(formatar(dataEstoque));
        arquivo.append(formatarSemLimparCaracter(sintegra74.getCodigoProduto(), 14));
        arquivo.append(formatar(sintegra74.getQuantidade().setScale(3, RoundingMode.HALF_EVEN), 13));
        arquivo.append(formatar(sintegra74.valorItem().setScale(2, RoundingMode.HALF_EVEN), 13));
        arquivo.append(formatar(sintegra74.getPosseItem().getCodigoSintegra(), 1));
        arquivo.append(formatar(sintegra74.getCnpj(), 14));
        arquivo.append(formatar(sintegra74.getInscricaoEstadual(), 14));
        arquivo.append(formatar(sintegra74.getUf(), 2));
        arquivo.append(formatar("", 45));
        arquivo.append(Util.newLine());
        totalTipo74 += 1;

        incluirProdutoPorCodigo(sintegra74.getCodigoProduto(), null);
    }

    private void registro70(ArquivoSintegra arquivo) {
        USelect uSelect = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[]{CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[]{TcDadosServico1.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[]{TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

        uSelect.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

        uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

        uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        uSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        while (sql.next()) {
            String serie = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
            if ((sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).equals(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO.getId())) &&
                    (sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).trim().equals(TcDadosServico1.IiIIiiiiiiIiiI("")))) {
                serie = "";
            }
            CstICMS cstICMS = EnumUtils.getPorId(CstICMS.class, sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
            CstSNICMS cstSNICMS = EnumUtils.getPorId(CstSNICMS.class, sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")));
            BigDecimal valorIcms = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).setScale(2, RoundingMode.HALF_EVEN);
            BigDecimal baseIcms = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")).setScale(2, RoundingMode.HALF_EVEN);
            BigDecimal valorTotal = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).setScale(2, RoundingMode.HALF_EVEN);
            BigDecimal icmsIsentasNaoTributadas = BigDecimal.ZERO;
            BigDecimal outrosIcms = BigDecimal.ZERO;
            if (Util.bigDecimalNullOrZero(valorIcms)) {
                boolean uTrue = (CstICMS.OUTROS.equals(cstICMS) || CstSNICMS.OUTROS.equals(cstSNICMS));
                if (uTrue) {
                    outrosIcms = valorTotal;
                } else {
                    icmsIsentasNaoTributadas = valorTotal;
                }
            } else {
                boolean possuiReducaoICMS = (((cstICMS != null) && (cstICMS.isPossuiReducaoBaseIcms())) || ((cstSNICMS != null) && (cstSNICMS.isPossuiReducaoBaseIcms())));
                if (possuiReducaoICMS) {
                    BigDecimal bigDecimal = valorTotal.subtract(baseIcms);
                    if(bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                        icmsIsentasNaoTributadas = bigDecimal;
                    }
                }
            }

            arquivo.append(formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));
            arquivo.append(formatar(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), 14));
            String inscricaoEstadual = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
            if (Util.stringNullOrEmpty(inscricaoEstadual)) {
                inscricaoEstadual = "";
            }
            // only the last six digits of the number are kept
            String numero = Util.apenasNumeros(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).trim());
            if (numero.length() > 6) {
                numero = numero.substring(numero.length() - 6, numero.length());
            }
            arquivo.append(formatar(inscricaoEstadual, 14));
            arquivo.append(formatar(sql.getDate(TcDadosServico1.IiIIiiiiiiIiiI(""))));
            arquivo.append(formatar(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), 2));
            arquivo.append(formatar(sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")), 2, true));
            arquivo.append(formatar(serie, 1));
            arquivo.append(formatar("", 2));
            arquivo.append(formatarSemLimparCaracter(numero, 6, true));
            arquivo.append(formatar(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), 4));

            arquivo.append(formatar(valorTotal, 13));
            arquivo.append(formatar(baseIcms, 14));
            arquivo.append(formatar(valorIcms, 14));
            arquivo.append(formatar(icmsIsentasNaoTributadas, 14));
            arquivo.append(formatar(outrosIcms, 14));

            String modalidadeFrete = "";
            TipoFrete tipoFrete = EnumUtils.getPorId(TipoFrete.class, sql.getInt(TcDadosServico1.IiIIiiiiiiIiiI("")));
            if (tipoFrete != null) {
                if (tipoFrete.equals(TipoFrete.EMITENTE)) {
                    modalidadeFrete = "";
                } else if (tipoFrete.equals(TipoFrete.DESTINATARIO)) {
                    modalidadeFrete = "";
                }
            }
            arquivo.append(formatar(modalidadeFrete, 1));
            arquivo.append(formatar("", 1));
            arquivo.append(Util.newLine());
            totalTipo70 += 1;
        }
        sql.close();
    }
}
