package br.telnerio.commons.sped.fiscal;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.TipoDocumentoImportacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC110;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC115;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC120;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC140;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC141;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC160;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.time.LocalDate;

import evlarix.integracao.goomer.json.Bill;

/**
 * Geração dos registros C100 do SPED fiscal.
 *
 */
@SuppressFBWarnings(
        value = "DB_DUPLICATE_BRANCHES",
        justification = "Criação das listas para C100 e D100, a alteração necessária poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {

    private final GeradorSpedFiscal geradorSpedFiscal;

    private void processarInformacoesImportacao(RegistroC100 registro, Sql sql) {
        RegistroC120 importacao = new RegistroC120();
        registro.setInformacoesImportacao(importacao);
        importacao.setNumeroDI(sql.getString(Bill.IiIIiiiiiiIiiI("")));
        importacao.setNumeroDrawback(sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        importacao.setNumeroNota(registro.getNumeroDocumento());
        importacao.setTipoDocumentoImportacao(EnumUtils.getPorId(TipoDocumentoImportacao.class, Integer.valueOf(sql.getInt(Bill.IiIIiiiiiiIiiI("")))));
        importacao.setValorCofinsImportacao(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        importacao.setValorPisImportacao(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
    }

    private void processaRegistroC115(RegistroC110 registro, Sql sql) {
        Cidade cidade;
        if ((cidade = CidadeCommonRN.getInstance().buscarPorId(sql.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")))) != null) {
            RegistroC115 registroC115 = new RegistroC115();
            registro.getLocaisColetaEntrega().add(registroC115);
            registroC115.setCodigoIBGECidadeEntrega(cidade.getCodigoIBGE());
            registroC115.setIndicadorTipoTransporte(IndicadorTipoTransporte.RODOVIARIO);
        }
    }

    private void processarFaturas(RegistroC100 registro, Long idNotaFiscal, LocalDate data, String numeroNota) {
        USelect select = new USelect(Bill.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
        select.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
        select.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
        select.add(new Ordem(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        RegistroC140 faturas = null;
        Sql query;
        (query = new Sql(select)).executaQuery();
        while (query.next()) {
            if (faturas == null) {
                TipoTitulo tipoTitulo;
                Long tipo = query.getLong(Bill.IiIIiiiiiiIiiI(""));
                // tipos 2 e 3 são duplicatas; 10 e 11 são cheques
                if (tipo.longValue() == 2 || tipo.longValue() == 3) {
                    tipoTitulo = TipoTitulo.DUPLICATA;
                } else if (tipo.longValue() == 10 || tipo.longValue() == 11) {
                    tipoTitulo = TipoTitulo.CHEQUE;
                } else {
                    tipoTitulo = TipoTitulo.OUTROS;
                }
                faturas = new RegistroC140();
                faturas.setIdentificadorTitulo(registro.getNumeroDocumento());
                faturas.setTipoEmitente(registro.getTipoEmitente());
                faturas.setTipoTitulo(tipoTitulo);
            }
            RegistroC141 parcela = new RegistroC141();
            parcela.setDataVencimento(query.getDate(""));
            parcela.setNumeroParcela(query.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")));
            parcela.setValorParcela(query.getBigDecimal("", 2));
            parcela.setEmissaoNotaFiscal(data);
            parcela.setNumeroNotaFiscal(numeroNota);
            faturas.addParcela(parcela);
        }
        query.close();
        registro.setFatura(faturas);
    }

    private void processarVolumeTransportador(RegistroC100 registro, Sql sql) {
        BigDecimal quantidade = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 3);
        BigDecimal pesoBruto = sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 3);
        BigDecimal pesoLiquido = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 3);
        if ((quantidade.compareTo(BigDecimal.ZERO) > 0) && (pesoBruto.compareTo(BigDecimal.ZERO) > 0) && (pesoLiquido.compareTo(BigDecimal.ZERO) > 0)) {
            Long idTransportadora = sql.getLong(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            String modalidadeFrete = sql.getString(Bill.IiIIiiiiiiIiiI(""));
            String placaVeiculo = sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            String estadoVeiculo = sql.getString(Bill.IiIIiiiiiiIiiI(""));
            RegistroC160 volume = new RegistroC160();
            volume.setCodigoTransportadora(modalidadeFrete);
            volume.setQuantidadeVolumes(quantidade);
            volume.setPesoBruto(pesoBruto);
            volume.setPesoLiquido(pesoLiquido);
            volume.setPlacaVeiculo(placaVeiculo.replace("", ""));
            volume.setEstadoVeiculo(estadoVeiculo);
            if (!Util.longNullOuZero(idTransportadora)) {
                geradorSpedFiscal.processarEntidade(idTransportadora, false);
            }
            registro.setVolumeTransportado(volume);
        }
    }

    /**
     * Obtem os itens da nota fiscal.
     *
     * @param idNotaFiscal id da nota fiscal
     */
    private Sql getItensNotaFiscal(Long idNotaFiscal) {
        return getItensNotaFiscal(idNotaFiscal, null);
    }
}
