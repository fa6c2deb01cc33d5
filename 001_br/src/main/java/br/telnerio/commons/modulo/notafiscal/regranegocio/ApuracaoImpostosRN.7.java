package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.NaturezaOperacaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemRelatorio;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;
import java.time.LocalDate;
import java.util.List;

public class ApuracaoImpostosRN extends AbstractRegraNegocioSimplificada {

    private List<Filial> filiais;
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    private List<CstPisCofins> listaCstPisCofins;
    private List<CstICMS> listaCstIcms;
    private List<CstSNICMS> listaCsosn;
    private List<String> listaCfop;

    /**
     * Builds the tax assessment rows for freight (conhecimento de transporte)
     * documents read from a query.
     */
    private void processarConhecimentosEntrada() {
        USelect us = new USelect(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));// 0
        us.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));// 1
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));// 2
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));// 3
        us.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));// 4
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));// 5
        us.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));// 6
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));// 7
        us.add(new ColunaSQL(""));// 8
        us.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));// 9
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));// 10
        us.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));// 11
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));// 12
        us.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));// 13
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));// 14
        us.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));// 15
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));// 16
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));// 17
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));// 18
        us.add(new ColunaSQL("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));// 19
        us.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
        us.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        us.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        us.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[]{})));
        us.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId()));
        if (!Util.listNullOrEmpty(listaCstPisCofins)) {
            us.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaCstPisCofins));
        }
        if (!Util.listNullOrEmpty(listaCstIcms)) {
            us.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaCstIcms));
        }
        if (!Util.listNullOrEmpty(listaCsosn)) {
            us.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaCsosn));
        }

        Sql sql = new Sql(us);
        sql.executaQuery();
        while (sql.next()) {
            NaturezaOperacaoConhecimentoTransporte cfop = EnumUtils.getPorId(NaturezaOperacaoConhecimentoTransporte.class, sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
            if (!Util.listNullOrEmpty(listaCfop) && !isCfopValidaFiltro(Util.apenasNumeros(cfop.getCodigo()))) {
                continue;
            }

            ApuracaoImpostoItemRelatorio item = new ApuracaoImpostoItemRelatorio();
            item.setModelo(EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))));
            item.setNumeroDocumento(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
            item.setCodigoCfop(cfop.getCodigo());
            item.setGrupoProduto("");
            item.setAliquotaIcms(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
            item.setAliquotaReducaoIcms(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
            item.setDescricaoCfop(cfop.getDescricao());
            item.setValorLiquido(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
            item.setValorBase(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
            item.setValorBruto(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
            item.setIcms(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
            item.setPis(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
            item.setCofins(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
            item.setCstPis(EnumUtils.getPorId(CstPisCofins.class, sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))));
            item.setCstIcms(EnumUtils.getPorId(CstICMS.class, sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))));
            item.setCsosnIcms(EnumUtils.getPorId(CstSNICMS.class, sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))));
            item.setData(sql.getDate(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
            item.setDescricaoProduto("");
            item.setTipoCredito(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
            item.setAliquotaPis(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
            item.setAliquotaCofins(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
            item.setBasePisCofins(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
            getItens().add(item);
        }
        sql.close();
    }

}
