package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.EncargoFinanceiro;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.generico.TextoGenerico;
import br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

    public FinanceiroDado buscarChequePorNumero(Long idContaCorrente, String numeroCheque, String digitoCheque, String origem) {
        return getDao().buscarChequePorNumero(idContaCorrente, numeroCheque, digitoCheque, origem);
    }

    public static FinanceiroDadoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FinanceiroDadoRN.class);
    }

    public String enviarEmailClientes(Sessao sessao, TextoGenerico textoGenerico, List<FinanceiroDado> financeiro) throws UnicoMensagemUsuarioException {
        Map<Long, String> msgMap = montaTextoCartaCobranca(sessao, textoGenerico, financeiro);
        StringBuilder idClientes = new StringBuilder();
        for(Map.Entry<Long, String> msg: msgMap.entrySet()) {
            Entidade entidade = EntidadeRN.getInstance().buscarPorId(msg.getKey());
            String emailTo= null;
            if(entidade != null && Util.stringNullOrEmpty(emailTo = entidade.getEmailFinanceiro())){
                emailTo= entidade.getEmail();
            }
            if(Util.stringNullOrEmpty(emailTo)) {
                idClientes.append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(entidade)
                        .append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(Util.lineSeparator);
                continue;
            }

            Email.enviar(sessao, emailTo, null, textoGenerico.getLocalUso().isExibirAssunto() && !Util.stringNullOrEmpty(textoGenerico.getAssunto()) ? textoGenerico.getAssunto() : PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), msg.getValue(), null, null, false);
        }

        return idClientes.toString();
    }

    public List<Notificacao> montaNotificacaoClientes(Sessao sessao, TextoGenerico textoGenerico, List<FinanceiroDado> financeiro) throws UnicoMensagemUsuarioException {
        Map<Long, String> msgMap = montaTextoCartaCobranca(sessao, textoGenerico, financeiro);

        List<Notificacao> result = new ArrayList<>();
        Iterator<Map.Entry<Long, String>> iterator = msgMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, String> msg = iterator.next();
            Entidade entidade = EntidadeRN.getInstance().buscarPorId(msg.getKey());

            String telefone = null;
            if(entidade != null) {
                telefone = Util.apenasNumeros(entidade.getNumeroEnvioWhatsapp());
            }

            if(Util.stringNullOrEmpty(telefone)) {
                throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                        PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + entidade + ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            }

            Notificacao notificacao = new Notificacao();
            notificacao.setFone(telefone);
            notificacao.setMsg(msg.getValue());
            result.add(notificacao);
        }

        return result;
    }

    public List<Remessa> gerarCartaCobranca(Sessao sessao, TextoGenerico textoGenerico, List<FinanceiroDado> financeiro) throws UnicoMensagemUsuarioException {
        List<Remessa> dados = new ArrayList<>();
        Map<Long, String> msgMap = montaTextoCartaCobranca(sessao, textoGenerico, financeiro);
        String header = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
        if (LocalUsoTextoGenerico.EMAIL_INADIMPLENCIA.equals(textoGenerico.getLocalUso()) && !Util.stringNullOrEmpty(textoGenerico.getTitulo())) {
            header = textoGenerico.getTitulo();
        }
        for (String texto : msgMap.values()) {
            UViewer viewer = new UViewer(true, header, 1, null, new int[]{100});
            viewer.inicioRelatorio();
            viewer.setFonte(new Font(Font.COURIER, 10.0F));
            viewer.saltaLinha();
            Stream.of(texto.split(Util.newLine())).forEach((linha) -> {
                viewer.inicioLinha();
                viewer.escreveColunaComNegrito(linha);
                viewer.fimLinha();
            });
            viewer.fimRelatorio();
            dados.add(viewer.getRemessa());
        }
        return dados;
    }

    public Map<Long, String> montaTextoCartaCobranca(Sessao sessao, TextoGenerico textoGenerico, List<FinanceiroDado> financeiro) throws UnicoMensagemUsuarioException {
        Map<Long, String> msgMap = new HashMap<>();

        if (textoGenerico == null) {
            throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        }

        if (financeiro == null || financeiro.size() == 0) {
            throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        }

        Map<Long, List<FinanceiroDado>> mapBoletoEmail = new HashMap<>();
        for (FinanceiroDado fin : financeiro) {
            List<FinanceiroDado> financeiros = (List<FinanceiroDado>) mapBoletoEmail.get(fin.getIdEntidade());
            if (financeiros == null) {
                financeiros = new ArrayList<>();
            }

            financeiros.add(fin);
            mapBoletoEmail.put(fin.getIdEntidade(), financeiros);
        }

        DecimalFormat df = new DecimalFormat("");

        for (Map.Entry<Long, List<FinanceiroDado>> cobranca : mapBoletoEmail.entrySet()) {
            Long idEntidade = cobranca.getKey();
            Entidade entidade = EntidadeRN.getInstance().buscarPorId(idEntidade);
            if (entidade == null) {
                continue;
            }

            List<FinanceiroDado> mensalidades = cobranca.getValue();
            if (mensalidades == null) {
                continue;
            }

            if (mensalidades.size() == 0) {
                continue;
            }

            BigDecimal totalJuros = BigDecimal.ZERO;
            BigDecimal totalMultas = BigDecimal.ZERO;
            BigDecimal totalDocumentos = BigDecimal.ZERO;
            BigDecimal totalDocumentosSemAcrescimos = BigDecimal.ZERO;
            StringBuilder documentos = new StringBuilder();
            StringBuilder documentosSemEncargos = new StringBuilder();

            for (FinanceiroDado doc : mensalidades) {
                ParametroCalculoEncargo parametroCalculoEncargo = null;
                if (doc.getTipoDocumento() != null){
                    parametroCalculoEncargo =  getParametroCalculoEncargo(doc.getTipoDocumento().getId(), doc.getIdFilial(), doc.getIdContaGeraBoleto());
                } else {
                    parametroCalculoEncargo = getParametroCalculoEncargo(null, doc.getIdFilial(), doc.getIdContaGeraBoleto());
                }

                totalDocumentosSemAcrescimos = totalDocumentosSemAcrescimos.add(doc.getSaldo());

                BigDecimal saldo = doc.getSaldo();
                EncargoFinanceiro encargo = FinanceiroDadoRN.getInstance().calcularEncargosFinanceiros(DataHoraFactory.getData(), doc.getSaldo(),
                        doc.getVencimentoCalculoEncargos() != null ? doc.getVencimentoCalculoEncargos() : doc.getVencimento(), parametroCalculoEncargo,
                        ((doc.getVencimentoCalculoEncargos() != null) && (doc.getVencimentoCalculoEncargos().compareTo(doc.getVencimento()) != 0) ? true : false));
                if (encargo != null) {
                    saldo = saldo.subtract(encargo.getDesconto());
                    saldo = saldo.add(encargo.getValorJuros());
                    saldo = saldo.add(encargo.getValorMulta());
                    totalDocumentos = totalDocumentos.add(doc.getSaldo()).subtract(encargo.getDesconto());
                    totalDocumentos = totalDocumentos.add(encargo.getValorJuros());
                    totalDocumentos = totalDocumentos.add(encargo.getValorMulta());
                    totalJuros = totalJuros.add(encargo.getValorJuros());
                    totalMultas = totalMultas.add(encargo.getValorMulta());
                }

                if (documentos.length() > 0) {
                    documentos.append(Util.lineSeparator);
                    documentosSemEncargos.append(Util.lineSeparator);
                }
                documentos.append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(doc.getDocumento()).append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))
                        .append(Util.formataDataHora(doc.getEmissao(), "")).append(ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                        .append(Util.formataDataHora(doc.getVencimento(), "")).append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))
                        .append(df.format(saldo));

                documentosSemEncargos.append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(doc.getDocumento()).append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))
                        .append(Util.formataDataHora(doc.getEmissao(), "")).append(ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                        .append(Util.formataDataHora(doc.getVencimento(), "")).append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))
                        .append(df.format(doc.getSaldo()));
            }


            String texto = textoGenerico.getTexto();

            if (texto.contains(VariavelTextoGenerico.DATA_ATUAL.getId())) {
                texto = texto.replace(VariavelTextoGenerico.DATA_ATUAL.getId(), Util.formataDataHora(DataHoraFactory.getData(), ""));
            }

            if (texto.contains(VariavelTextoGenerico.DOCUMENTOS.getId())) {
                texto = texto.replace(VariavelTextoGenerico.DOCUMENTOS.getId(), documentos.toString());
            }

            if (texto.contains(VariavelTextoGenerico.DOCUMENTOS_SEM_ENCARGOS.getId())) {
                texto = texto.replace(VariavelTextoGenerico.DOCUMENTOS_SEM_ENCARGOS.getId(), documentosSemEncargos.toString());
            }

            if (texto.contains(VariavelTextoGenerico.NOME_CLIENTE_INADIMPLENCIA.getId())) {
                texto = texto.replace(VariavelTextoGenerico.NOME_CLIENTE_INADIMPLENCIA.getId(), entidade.getNome());
            }

            if (texto.contains(VariavelTextoGenerico.ENDERECO_COMPLETO_CLIENTE_INADIMPLENCIA.getId())) {
                Endereco enderecoCobranca = entidade.getEnderecoCobranca();
                if (enderecoCobranca == null || Util.stringNullOrEmpty(enderecoCobranca.getEndereco())) {
                    enderecoCobranca = entidade.getEndereco();
                }

                StringBuilder endereco = new StringBuilder();
                if (enderecoCobranca != null) {
                    endereco.append(enderecoCobranca.getEndereco());
                    if (!Util.stringNullOrEmpty(enderecoCobranca.getNumero())) {
                        endereco.append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(enderecoCobranca.getNumero());
                    }
                    if (!Util.stringNullOrEmpty(enderecoCobranca.getComplemento())) {
                        endereco.append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(enderecoCobranca.getComplemento());
                    }
                    if (!Util.stringNullOrEmpty(enderecoCobranca.getBairro())) {
                        endereco.append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(enderecoCobranca.getBairro());
                    }

                    if (!Util.longNullOuZero(enderecoCobranca.getIdCidade())) {
                        Cidade cidade = CidadeRN.getInstance().buscarPorId(enderecoCobranca.getIdCidade());
                        if (cidade != null) {
                            endereco.append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(cidade.getNome());

                            Estado estado = EstadoRN.getInstance().buscarPorId(cidade.getIdEstado());
                            if (estado != null) {
                                endereco.append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(estado.getCodigo());
                            }
                        }
                    }
                }

                texto = texto.replace(VariavelTextoGenerico.ENDERECO_COMPLETO_CLIENTE_INADIMPLENCIA.getId(), endereco.toString());
            }

            if (texto.contains(VariavelTextoGenerico.RAZAO_SOCIAL.getId())) {
                texto = texto.replace(VariavelTextoGenerico.RAZAO_SOCIAL.getId(), sessao.getFilial().getRazaoSocialCompleta());
            }

            if (texto.contains(VariavelTextoGenerico.CNPJ_EMPRESA.getId())) {
                texto = texto.replace(VariavelTextoGenerico.CNPJ_EMPRESA.getId(), sessao.getFilial().getCnpj());
            }

            DecimalFormat formatoValor = new DecimalFormat("");

            if (texto.contains(VariavelTextoGenerico.TOTAL_DOCUMENTOS_SEM_ENCARGOS.getId())) {
                texto = texto.replace(VariavelTextoGenerico.TOTAL_DOCUMENTOS_SEM_ENCARGOS.getId(), formatoValor.format(totalDocumentosSemAcrescimos));
            }

            if (texto.contains(VariavelTextoGenerico.TOTAL_DOCUMENTOS.getId())) {
                texto = texto.replace(VariavelTextoGenerico.TOTAL_DOCUMENTOS.getId(), formatoValor.format(totalDocumentos));
            }

            if (texto.contains(VariavelTextoGenerico.TOTAL_JUROS.getId())) {
                texto = texto.replace(VariavelTextoGenerico.TOTAL_JUROS.getId(), formatoValor.format(totalJuros));
            }

            if (texto.contains(VariavelTextoGenerico.TOTAL_MULTA.getId())) {
                texto = texto.replace(VariavelTextoGenerico.TOTAL_MULTA.getId(), formatoValor.format(totalMultas));
            }

            msgMap.put(idEntidade, texto);
        }


        return msgMap;
    }

    public void excluirDocumentoSemEventoFinanceiro(Sessao sessao, FinanceiroDado financeiroDado) throws UnicoMensagemUsuarioException {
        if (financeiroDado == null) {
            return;
        }

        EventoFinanceiroOrigemRN.getInstance().excluirPorIdFinanceiro(sessao, financeiroDado.getId());
        EventoFinanceiroDestinoRN.getInstance().excluirPorIdFinanceiro(sessao, financeiroDado.getId());
        FinanceiroLancamentoRN.getInstance().excluirPorIdFinanceiro(sessao, financeiroDado.getId());
        excluir(financeiroDado, sessao);
    }
}
