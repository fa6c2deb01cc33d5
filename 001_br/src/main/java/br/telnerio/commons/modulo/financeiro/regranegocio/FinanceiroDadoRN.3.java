package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EncargoFinanceiro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

    public List<DocumentoCobranca> buscarDocumentosCobranca(Sessao sessao, List<Long> idsFiliais,
                                                            LocalDate dataEmissaoInicial,
                                                            LocalDate dataEmissaoFinal,
                                                            LocalDate dataVencimentoInicial,
                                                            LocalDate dataVencimentoFinal,
                                                            Long idEntidade,
                                                            Long idConta,
                                                            Integer tipo,
                                                            boolean remessa, List<Long> idsFinanceiroDado,
                                                            Long idCarteira, Long idConvenio, Long idBanco,
                                                            Long idEmpresa, Long idFilial) {
        boolean utilizarEnderecoSecundarioSacado = PropriedadeRN.getInstance().
                getPropriedadeBoolean(sessao.getFilial(), 130);

        Sql select = getDao().buscarDocumentosCobranca(idsFiliais,
                dataEmissaoInicial, dataEmissaoFinal, dataVencimentoInicial, dataVencimentoFinal, idEntidade, idConta, tipo, idsFinanceiroDado,
                idCarteira, idConvenio, idBanco, idEmpresa, idFilial);
        List<DocumentoCobranca> documentosCobranca = new ArrayList<>();

        while (select.next()) {
            String nomeSacado = select.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            if (nomeSacado == null || nomeSacado.trim().isEmpty()) {
                nomeSacado = select.getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
            }

            BigDecimal valorDocumento = select.getBigDecimal(ValoresCbsIPM.IiIIiiiiiiIiiI(""), 2);
            if (Util.bigDecimalNullOrZero(valorDocumento)) {
                valorDocumento = select.getBigDecimal("", 2);
            }

            DocumentoCobranca documento = new DocumentoCobranca();
            documento.setSelecionado(remessa);
            documento.setIdFinanceiroDado(select.getLong(""));
            documento.setDocumento(select.getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
            documento.setEmissao(select.getDate(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            documento.setVencimento(select.getDate(""));
            documento.setNossoNumero(select.getString(""));
            documento.setDvNossoNumero(select.getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
            documento.setIdContaCorrenteCarteira(select.getLong(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            documento.setValorDocumento(valorDocumento);
            documento.setIdContaCorrente(select.getLong(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
            documento.setInstrucaoCobranca(InstrucaoCobranca.getPorId(select.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI(""))));
            documento.setDiasInstrucaoCobranca(select.getInt(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
            documento.setDescricaoContaCorrente(select.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            documento.setRemessaGerada(select.getInt(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")) == 1);
            documento.setBoletoImpresso(select.getInt(ValoresCbsIPM.IiIIiiiiiiIiiI("")) == 1);
            documento.setUrlQrCode(select.getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
            documento.setReferenciaExterna(select.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            documento.setIdEntidade(select.getLong(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
            documento.setCodigoEntidade(select.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            documento.setDescricaoTipoDocumento(select.getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));

            String emailEntidade = select.getString(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            if (emailEntidade == null || emailEntidade.isEmpty()) {
                emailEntidade = select.getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
            }
            documento.setEmailEntidade(emailEntidade);

            documento.setCnpjCpfSacado(select.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            documento.setNomeSacado(nomeSacado);

            // Uses the secondary address when the property is enabled and one is filled in
            String enderecoSecundario = select.getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
            if (utilizarEnderecoSecundarioSacado && enderecoSecundario != null && !enderecoSecundario.isEmpty()) {
                documento.setCepSacado(select.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                documento.setEnderecoSacado(enderecoSecundario);
                documento.setBairroSacado(select.getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
                documento.setCidadeSacado(select.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                documento.setEstadoSacado(select.getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
                documento.setNumeroEnderecoSacado(select.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                documento.setComplementoEnderecoSacado(select.getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
            } else {
                documento.setCepSacado(select.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                documento.setEnderecoSacado(select.getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
                documento.setBairroSacado(select.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                documento.setCidadeSacado(select.getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
                documento.setEstadoSacado(select.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                documento.setNumeroEnderecoSacado(select.getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
                documento.setComplementoEnderecoSacado(select.getString(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            }

            documentosCobranca.add(documento);
        }
        select.close();
        return documentosCobranca;
    }

    public boolean isNossoNumeroCadastrado(Long idContaCorrente, Long idCarteira, String nossoNumero) {
        return getDao().isNossoNumeroCadastrado(idContaCorrente, idCarteira, nossoNumero);
    }

    public String buscarReferenciaParceiroPorNossoNumero(Long idContaCorrente, String nossoNumero) {
        return getDao().buscarReferenciaParceiroPorNossoNumero(idContaCorrente, nossoNumero);
    }

    public ParametroCalculoEncargo getParametroCalculoEncargo(Long idEntidade) {
        return getParametroCalculoEncargo(null, idEntidade, null);
    }

    public ParametroCalculoEncargo getParametroCalculoEncargo(Long idTipoDocumentoFinanceiro, Long idEntidade, Long idContaCorrente) {
        ParametroCalculoEncargo parametro = null;

        if (!Util.longNullOuZero(idContaCorrente)) {
            ContaCorrente contaCorrente = ContaCorrenteRN.getInstance().buscarPorId(idContaCorrente);
            parametro = contaCorrente != null ? ContaCorrenteRN.getInstance().getParametrosCalculoEncargoPorTipoDocumento(contaCorrente) : null;
        }

        if (parametro == null && !Util.longNullOuZero(idTipoDocumentoFinanceiro)) {
            TipoDocumentoFinanceiro tipoDocumentoFinanceiro = TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(idTipoDocumentoFinanceiro);
            parametro = tipoDocumentoFinanceiro != null && tipoDocumentoFinanceiro.isCalcularEncargosFinanceiros()
                    ? TipoDocumentoFinanceiroCommonRN.getInstance().getParametrosCalculoEncargoPorTipoDocumento(tipoDocumentoFinanceiro) : null;
        }

        if (parametro == null)
            parametro = getDao().getParametroCalculoEncargo(idEntidade);

        return parametro;
    }

    public List<MapResultSet> buscarDuplicatas(TipoFinanceiro tipoFinanceiro, StatusDocumentoFinanceiro statusDocumentoFinanceiro,
                                               String documento, Long idEntidade, LocalDate dataMovimentacaoInicial, LocalDate dataMovimentacaoFinal,
                                               Long idTipoDocumentoFinanceiro, LocalDate dataCalculoEncargo, boolean apenasEmAberto, Long idFilial) {
        List<MapResultSet> duplicatas = getDao().buscarDuplicatas(tipoFinanceiro, statusDocumentoFinanceiro,
                documento, idEntidade, dataMovimentacaoInicial, dataMovimentacaoFinal, idTipoDocumentoFinanceiro, apenasEmAberto, idFilial);

        Map<Long, ParametroCalculoEncargo> parametrosCalculoEncargo = getParametrosCalculoEncargo();
        Map<Long, ParametroCalculoEncargo> parametrosCalculoEncargoTipoDoc =
                TipoDocumentoFinanceiroCommonRN.getInstance().getParametrosCalculoEncargoPorTipoDocumento();
        Map<Long, ParametroCalculoEncargo> parametrosCalculoEncargoContaCorrente =
                ContaCorrenteRN.getInstance().getParametrosCalculoEncargoPorContaCorrente();

        if (dataCalculoEncargo == null)
            dataCalculoEncargo = DataHoraFactory.getData();

        List<Filial> filiais = FilialCommonRN.getInstance().getTodasFiliaisApenasCodigoNome();

        for (MapResultSet duplicata : duplicatas) {
            StatusDocumentoFinanceiro status = EnumUtils.getPorId(StatusDocumentoFinanceiro.class,
                    duplicata.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
            ParametroCalculoEncargo parametro = null;

            duplicata.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), true);
            duplicata.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
            duplicata.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
            duplicata.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), status != null ? status.getDescricao() : null);
            Long idFilialDocFinanc = (Long) duplicata.get(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            filiais.stream().filter(f -> idFilialDocFinanc.equals(f.getId())).findAny().ifPresent(f ->
                    duplicata.put("", f.getCodigo() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + f.getNome()));

            if (TipoFinanceiro.RECEBER.getId().equals(duplicata.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")))) {
                BigDecimal valor = (BigDecimal) duplicata.get(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                LocalDate vencimentoOriginal = (LocalDate) duplicata.get("");
                LocalDate novoVencimento = (LocalDate) duplicata.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));

                ParametroCalculoEncargo parametroTipoCobranca = null;
                if (duplicata.containsKey(ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                        && duplicata.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")) != null)
                    parametroTipoCobranca = parametrosCalculoEncargoContaCorrente.get((Long) duplicata.get(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                if (parametroTipoCobranca == null)
                    parametroTipoCobranca = parametrosCalculoEncargoTipoDoc.get(duplicata.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));

                parametro = parametroTipoCobranca == null ? parametrosCalculoEncargo.get(idFilialDocFinanc) : parametroTipoCobranca;
                LocalDate vencimentoBase = novoVencimento != null ? novoVencimento : vencimentoOriginal;
                EncargoFinanceiro encargoFinanceiro = calcularEncargosFinanceiros(dataCalculoEncargo, valor, vencimentoBase, parametro,
                        novoVencimento != null && novoVencimento.compareTo(vencimentoOriginal) != 0);

                if (encargoFinanceiro != null) {
                    valor = valor.add(encargoFinanceiro.getValorJuros().add(encargoFinanceiro.getValorMulta()));
                    duplicata.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), valor);
                    duplicata.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), encargoFinanceiro.getValorJuros());
                    duplicata.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), encargoFinanceiro.getValorMulta());
                }
            }
        }
        return duplicatas;
    }

    public List<FinanceiroDado> buscarDuplicatasWeb(TipoFinanceiro tipoFinanceiro,
                                                    StatusDocumentoFinanceiro status,
                                                    Long idEntidade,
                                                    LocalDate dataInicio,
                                                    LocalDate dataFin,
                                                    Long idFilial,
                                                    LocalDate dataCalculoEncargo,
                                                    boolean apenasEmAberto,
                                                    List<Long> listIdFiliaisCorporativoSelecionadas,
                                                    Long idContaCorrente
    ) {
        List<MapResultSet> duplicatas = getDao().buscarDuplicatasWeb(tipoFinanceiro,
                status, idEntidade, dataInicio, dataFin, idFilial, apenasEmAberto, listIdFiliaisCorporativoSelecionadas, idContaCorrente);

        Map<Long, ParametroCalculoEncargo> parametrosCalculoEncargo = getParametrosCalculoEncargo();

        if (dataCalculoEncargo == null)
            dataCalculoEncargo = DataHoraFactory.getData();

        for (MapResultSet duplicata : duplicatas) {
            StatusDocumentoFinanceiro statusDocFinan = EnumUtils.getPorId(StatusDocumentoFinanceiro.class,
                    duplicata.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
            duplicata.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), true);
            duplicata.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
            duplicata.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
            duplicata.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), statusDocFinan != null ? statusDocFinan.getDescricao() : null);

            if (TipoFinanceiro.RECEBER.getId().equals(duplicata.get(ValoresCbsIPM.IiIIiiiiiiIiiI("")))) {
                Long idFilialDocFinan = (Long) duplicata.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                BigDecimal valor = (BigDecimal) duplicata.get(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                LocalDate vencimentoOriginal = (LocalDate) duplicata.get("");
                LocalDate novoVencimento = (LocalDate) duplicata.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));

                ParametroCalculoEncargo parametro = parametrosCalculoEncargo.get(idFilialDocFinan);
                LocalDate vencimentoBase = novoVencimento != null ? novoVencimento : vencimentoOriginal;
                EncargoFinanceiro encargoFinanceiro = calcularEncargosFinanceiros(dataCalculoEncargo, valor, vencimentoBase, parametro,
                        novoVencimento != null && novoVencimento.compareTo(vencimentoOriginal) != 0);

                if (encargoFinanceiro != null) {
                    valor = valor.add(encargoFinanceiro.getValorJuros().add(encargoFinanceiro.getValorMulta()));
                    duplicata.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), valor);
                    duplicata.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), encargoFinanceiro.getValorJuros());
                    duplicata.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), encargoFinanceiro.getValorMulta());
                }
            }
        }
        return getDao().transformarListaMapResultParaListObjeto(duplicatas);
    }
}
