/*
 * Builds an Entidade from one imported row (TabelaEntidadeMobile) and stores it in the model's
 * entity map, keyed by its code. processarLayout first settles the code and decides whether the
 * row may proceed. It then normalises the document number, phones and CEPs, and resolves each of
 * the three addresses, either from a CEP lookup or from state and city names. Problems are
 * reported through addAviso (warnings) and addErro (errors), tagged with the row index. The
 * last-code counter, the CEP, state and city lookups, and the entidades map all live in
 * getModel(), so each row sees the codes and entities left by earlier rows.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.EstadoCivil;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

import unico.importacao.TabelaEntidadeMobile;

/**
 * Handles one layout row per call; everything a row produces goes through getModel(), addAviso and
 * addErro.
 */
public class ProcessamentoLayoutEntidadeMobile extends ProcessamentoLayout<TabelaEntidadeMobile> {

    /**
     * Returns nothing: a row's outcome is either an entry put into getModel().getEntidades() or
     * the warnings and errors added along the way.
     */
    @Override
    public void processarLayout(Sessao sessao, TabelaEntidadeMobile tabela, final int indiceLinha, boolean contexto) {

        // A blank code takes the model's current counter value, and only then is the counter
        // advanced. So with the counter at 57, this row gets "57" and the next blank row gets
        // "58".
        if (tabela.getCodigo().isEmpty()) {
            tabela.setCodigo(String.valueOf(getModel().getUltimoCodigoEntidade()));
            getModel().incrementaUltimoCodigoEntidade();
        }

        // Notifies the listener with the row's code before any lookup or validation runs.
        disparaListener(Delivery.IiIIiiiiiiIiiI("") + tabela.getCodigo());

        // Looks up an already persisted entity by code. When one is found and overwriting is
        // allowed, that same object is updated further down instead of a new one being created.
        Entidade entidade = EntidadeRN.getInstance().buscarPorCodigo(tabela.getCodigo());

        // With overwriting off and an entity already present, the row ends here with only a
        // warning, and nothing is put into the map. The message variant is chosen by the length of
        // the raw, still-masked field, so "12345678000199" (14 chars) takes the second text.
        if (!tabela.getSobrescreverRegistro() && entidade != null) {
            String aviso = InformacoesDPS.IiIIiiiiiiIiiI("") + tabela.getCnpjCpf() + Delivery.IiIIiiiiiiIiiI("");
            if (tabela.getCnpjCpf().length() == 14) {
                aviso = InformacoesDPS.IiIIiiiiiiIiiI("") + tabela.getCnpjCpf() + Delivery.IiIIiiiiiiIiiI("");
            }

            addAviso(new UnicoImportacaoException(InformacoesDPS.IiIIiiiiiiIiiI(""), indiceLinha, aviso));
            return;
        }

        // A code already placed in the map by an earlier row adds an error. Processing still
        // continues, and the put at the end replaces the earlier entry.
        if (getModel().getEntidades().containsKey(tabela.getCodigo())) {
            addErro(new UnicoImportacaoException(Delivery.IiIIiiiiiiIiiI(""), indiceLinha, InformacoesDPS.IiIIiiiiiiIiiI("") + tabela.getCodigo() + Delivery.IiIIiiiiiiIiiI("")));
        }

        //Retirando caracteres especiais do CNPJ/CPF
        String cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(tabela.getCnpjCpf());
        // Retira formatacao dos CEPs
        String cepEntrega = Util.apenasNumeros(tabela.getCepEntrega());
        // These digit-only values drive the length checks and CEP lookups, while the raw tabela
        // values are kept for the messages.
        String cepCobranca = Util.apenasNumeros(tabela.getCepCobranca());
        String cep = Util.apenasNumeros(tabela.getCep());

        // Stays FISICA when the document is neither 14 characters long nor recognised as a CPF,
        // including when it is empty.
        TipoPessoa tipoPessoa = TipoPessoa.FISICA;
        // Maps the numeric marital-status id from the row to the EstadoCivil constant.
        EstadoCivil estadoCivil = EnumUtils.getPorId(EstadoCivil.class, tabela.getEstadoCivil());

        // Phones are rewritten on tabela itself, so the values copied into the entity later are
        // the formatted ones.
        tabela.setTelefone(formatarTelefone(tabela.getTelefone()));
        tabela.setCelular(formatarCelular(tabela.getCelular()));
        tabela.setFax(formatarTelefone(tabela.getFax()));
        tabela.setTelefoneEntrega(formatarTelefone(tabela.getTelefoneEntrega()));
        tabela.setCelularEntrega(formatarCelular(tabela.getCelularEntrega()));
        tabela.setFaxEntrega(formatarTelefone(tabela.getFaxEntrega()));
        // Upper-cased before the state-registration check and before being handed to EntidadeRN.
        tabela.setInscricaoEstadual(tabela.getInscricaoEstadual().toUpperCase());

        Cep cObj = null;
        Cep cEntrega = null;
        Cep cCobranca = null;

        // All three lookups share one try block. If the first throws, the entrega and cobrança
        // lookups never run and stay null, even for valid CEPs, and a single warning carries the
        // exception message.
        try {
            cObj = getModel().getCep(sessao, cep);
            cEntrega = getModel().getCep(sessao, cepEntrega);
            cCobranca = getModel().getCep(sessao, cepCobranca);
        } catch (UnicoMensagemUsuarioException e) {
            addAviso(new UnicoImportacaoException(InformacoesDPS.IiIIiiiiiiIiiI(""), indiceLinha, 0, e.getMessage()));
        }


        // Warns only when a non-empty CEP found no match; a blank CEP is accepted silently.
        if (cObj == null && !cep.isEmpty()) {
            addAviso(new UnicoImportacaoException(Delivery.IiIIiiiiiiIiiI(""), indiceLinha, 0, InformacoesDPS.IiIIiiiiiiIiiI("") + tabela.getCep() + Delivery.IiIIiiiiiiIiiI("") + tabela.getCodigo()));
        }
        if (cEntrega == null && !cepEntrega.isEmpty()) {
            addAviso(new UnicoImportacaoException(InformacoesDPS.IiIIiiiiiiIiiI(""), indiceLinha, 0, Delivery.IiIIiiiiiiIiiI("") + tabela.getCepEntrega() + InformacoesDPS.IiIIiiiiiiIiiI("") + tabela.getCodigo()));
        }
        if (cCobranca == null && !cepCobranca.isEmpty()) {
            addAviso(new UnicoImportacaoException(Delivery.IiIIiiiiiiIiiI(""), indiceLinha, 0, InformacoesDPS.IiIIiiiiiiIiiI("") + tabela.getCepCobranca() + Delivery.IiIIiiiiiiIiiI("") + tabela.getCodigo()));
        }
        // A blank district is filled from the CEP result; one given in the row is never
        // overwritten.
        if (tabela.getBairro().isEmpty() && cObj != null) {
            tabela.setBairro(cObj.getBairro());
        }
        if (tabela.getBairroEntrega().isEmpty() && cEntrega != null) {
            tabela.setBairroEntrega(cEntrega.getBairro());
        }

        // Exactly 14 characters after unmasking make the row a legal person. The first argument to
        // validaCPFCNPJ is 1 here and 0 in the CPF branch.
        if (cpfCnpj.length() == 14) {
            tipoPessoa = TipoPessoa.JURIDICA;

            //Pessoa Jurídica 
            if (tabela.getRazaoSocial().isEmpty()) {
                // A missing company name is an error, but the remaining checks still run.
                addErro(new UnicoImportacaoException(InformacoesDPS.IiIIiiiiiiIiiI(""), indiceLinha, 0, Delivery.IiIIiiiiiiIiiI("")));
            }
            // An invalid CNPJ is only a warning: the number is still formatted and stored.
            try {
                CPFCNPJ.validaCPFCNPJ(1, cpfCnpj);
            } catch (UnicoMensagemUsuarioException e) {
                addAviso(new UnicoImportacaoException(InformacoesDPS.IiIIiiiiiiIiiI(""), indiceLinha, 0, Delivery.IiIIiiiiiiIiiI("") + tabela.getCnpjCpf() + InformacoesDPS.IiIIiiiiiiIiiI("") + tabela.getCodigo() + Delivery.IiIIiiiiiiIiiI("")));
            }
            tabela.setCnpjCpf(CPFCNPJ.formataCnpj(cpfCnpj));

            // The state-registration check runs only when the registration is non-empty and the
            // main CEP resolved to a record with a state. It validates the digits of the
            // registration against that state.
            if (!tabela.getInscricaoEstadual().isEmpty() && cObj != null && !Util.stringNullOrEmpty(cObj.getEstado()) && !tabela.getInscricaoEstadual().equals("") && !Util.validaIE(Util.apenasNumeros(tabela.getInscricaoEstadual()), cObj.getEstado(), true)) {
                addAviso(new UnicoImportacaoException(InformacoesDPS.IiIIiiiiiiIiiI(""), indiceLinha, 0, Delivery.IiIIiiiiiiIiiI("") + tabela.getInscricaoEstadual() + InformacoesDPS.IiIIiiiiiiIiiI("") + tabela.getCodigo() + Delivery.IiIIiiiiiiIiiI("")));
            }

        } else if (CPFCNPJ.isCPF(cpfCnpj)) {
            // Reached when the document is not 14 characters but CPF detection accepts it.
            tipoPessoa = TipoPessoa.FISICA;
            // Pessoa Física 
            // Nome
            if (tabela.getNome().isEmpty()) {
                addErro(new UnicoImportacaoException(InformacoesDPS.IiIIiiiiiiIiiI(""), indiceLinha, 0, Delivery.IiIIiiiiiiIiiI("")));
            }

            try {
                // As with the CNPJ, a failed CPF check warns but the value is still formatted and
                // kept.
                CPFCNPJ.validaCPFCNPJ(0, cpfCnpj);
            } catch (UnicoMensagemUsuarioException e) {
                addAviso(new UnicoImportacaoException(InformacoesDPS.IiIIiiiiiiIiiI(""), indiceLinha, 0, Delivery.IiIIiiiiiiIiiI("") + tabela.getCnpjCpf() + InformacoesDPS.IiIIiiiiiiIiiI("") + tabela.getCodigo() + Delivery.IiIIiiiiiiIiiI("")));
            }

            tabela.setCnpjCpf(CPFCNPJ.formataCpf(cpfCnpj));

        } else if (cpfCnpj.length() > 0) {
            // A non-empty document that is neither CNPJ nor CPF only warns, and the raw value
            // stays in tabela.getCnpjCpf() unformatted.
            addAviso(new UnicoImportacaoException(InformacoesDPS.IiIIiiiiiiIiiI(""), indiceLinha, 0, Delivery.IiIIiiiiiiIiiI("") + tabela.getCnpjCpf() + InformacoesDPS.IiIIiiiiiiIiiI("") + tabela.getCodigo() + Delivery.IiIIiiiiiiIiiI("")));
        } else {
            // Nome
            if (tabela.getNome().isEmpty()) {
                // With no document at all, the person name is the field that must be present.
                addErro(new UnicoImportacaoException(InformacoesDPS.IiIIiiiiiiIiiI(""), indiceLinha, 0, Delivery.IiIIiiiiiiIiiI("")));
            }

            if (!cpfCnpj.isEmpty()) {
                tabela.setCnpjCpf(CPFCNPJ.formataCpf(cpfCnpj));
            }

        }

        //Tipo
        String tp = tabela.getTipo();
        // The type column may hold several values joined by a separator. Each part is trimmed and
        // must be non-empty and one of the accepted values, otherwise an error is added per
        // offending part.
        String[] tipos = tp.split(InformacoesDPS.IiIIiiiiiiIiiI(""));
        for (int i = 0, tam = tipos.length; i < tam; i++) {
            String tpe = tipos[i];
            String tpe2 = tpe.trim().replace("", "");
            if (tpe2.equals("")) {
                addErro(new UnicoImportacaoException(Delivery.IiIIiiiiiiIiiI(""), indiceLinha, 0, InformacoesDPS.IiIIiiiiiiIiiI("")));
            }
            if (!Util.stringExistsIn(tpe2, new String[] {"", "", "", Delivery.IiIIiiiiiiIiiI(""), "", InformacoesDPS.IiIIiiiiiiIiiI("")})) {
                addErro(new UnicoImportacaoException(Delivery.IiIIiiiiiiIiiI(""), indiceLinha, 0, InformacoesDPS.IiIIiiiiiiIiiI("")));
            }
        }

        Long idEstado = null;
        Long idCidade = null;

        // Estado do cadastro
        if (cObj == null && !tabela.getEstado().isEmpty()) {
            // Name-based resolution runs only when the CEP lookup gave nothing. An unknown state
            // warns and skips the city lookup, since getIdCidade needs a state id.
            idEstado = getModel().getIdEstado(tabela.getEstado());
            if (idEstado == null) {
                addAviso(new UnicoImportacaoException(Delivery.IiIIiiiiiiIiiI(""), indiceLinha, 0, InformacoesDPS.IiIIiiiiiiIiiI("") + tabela.getEstado() + Delivery.IiIIiiiiiiIiiI("") + tabela.getCodigo()));
            }

            // City names are upper-cased before lookup, so the comparison does not depend on the
            // case used in the sheet.
            String cidadeEntidade = tabela.getCidade().toUpperCase();
            if (!cidadeEntidade.isEmpty() && idEstado != null) {
                idCidade = getModel().getIdCidade(cidadeEntidade, idEstado);
                if (idCidade == null) {
                    addAviso(new UnicoImportacaoException(InformacoesDPS.IiIIiiiiiiIiiI(""), indiceLinha, 0, Delivery.IiIIiiiiiiIiiI("") + cidadeEntidade + InformacoesDPS.IiIIiiiiiiIiiI("") + tabela.getEstado() + Delivery.IiIIiiiiiiIiiI("") + tabela.getCodigo()));
                }
            }
        }

        Long idEstadoEntrega = null;
        Long idCidadeEntrega = null;

        // Estado do endereço de entrega
        if (cEntrega == null && !tabela.getEstadoEntrega().isEmpty()) {
            // Same state-then-city resolution as for the main address, applied to the delivery
            // address.
            idEstadoEntrega = getModel().getIdEstado(tabela.getEstadoEntrega());
            if (idEstadoEntrega == null) {
                addAviso(new UnicoImportacaoException(InformacoesDPS.IiIIiiiiiiIiiI(""), indiceLinha, 0, Delivery.IiIIiiiiiiIiiI("") + tabela.getEstadoEntrega() + InformacoesDPS.IiIIiiiiiiIiiI("") + tabela.getCodigo()));
            }

            String cidadeEntrega = tabela.getCidadeEntrega().toUpperCase();
            if (!cidadeEntrega.isEmpty() && idEstadoEntrega != null) {
                idCidadeEntrega = getModel().getIdCidade(cidadeEntrega, idEstadoEntrega);
                if (idCidadeEntrega == null) {
                    addAviso(new UnicoImportacaoException(Delivery.IiIIiiiiiiIiiI(""), indiceLinha, 0, InformacoesDPS.IiIIiiiiiiIiiI("") + cidadeEntrega + Delivery.IiIIiiiiiiIiiI("") + tabela.getEstadoEntrega() + InformacoesDPS.IiIIiiiiiiIiiI("") + tabela.getCodigo()));
                }
            }
        }

        Long idEstadoCobranca = null;
        Long idCidadeCobranca = null;

        // Estado do endereço de cobrança
        if (cCobranca == null && !tabela.getEstadoCobranca().isEmpty()) {
            // Same resolution again, for the billing address.
            idEstadoCobranca = getModel().getIdEstado(tabela.getEstadoCobranca());
            if (idEstadoCobranca == null) {
                addAviso(new UnicoImportacaoException(Delivery.IiIIiiiiiiIiiI(""), indiceLinha, 0, InformacoesDPS.IiIIiiiiiiIiiI("") + tabela.getEstadoCobranca() + Delivery.IiIIiiiiiiIiiI("") + tabela.getCodigo()));
            }

            String cidadeCobranca = tabela.getCidadeCobranca().toUpperCase();
            if (!cidadeCobranca.isEmpty() && idEstadoCobranca != null) {
                idCidadeCobranca = getModel().getIdCidade(cidadeCobranca, idEstadoCobranca);
                if (idCidadeCobranca == null) {
                    addAviso(new UnicoImportacaoException(InformacoesDPS.IiIIiiiiiiIiiI(""), indiceLinha, 0, Delivery.IiIIiiiiiiIiiI("") + cidadeCobranca + InformacoesDPS.IiIIiiiiiiIiiI("") + tabela.getEstadoCobranca() + Delivery.IiIIiiiiiiIiiI("") + tabela.getCodigo()));
                }
            }
        }

        if (entidade == null) {
            // New entities get the row's code. Here destacarIcmsSt becomes 1 only when the
            // DADOS_TRIBUTARIOS feature is active and the row's cliente value is 1; otherwise it
            // is 0.
            entidade = new Entidade();
            entidade.setCodigo(tabela.getCodigo());
            // Existing entities keep their previous destacarIcmsSt, because this line runs only on
            // creation.
            entidade.setDestacarIcmsSt(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.DADOS_TRIBUTARIOS) && tabela.getCliente().intValue() == 1 ? 1 : 0);
        }

        entidade.setNome(tabela.getNome());
        entidade.setRazaoSocial(tabela.getRazaoSocial());
        entidade.setCnpjCpf(tabela.getCnpjCpf());
        // The state registration is applied through EntidadeRN rather than a plain setter.
        EntidadeRN.getInstance().setInscricaoEstadualTipoContribuinteNovaEntidade(entidade, tabela.getInscricaoEstadual(), null);
        entidade.setRg(tabela.getRg());
        entidade.setTipoPessoa(tipoPessoa);

        // The CEP is stored re-masked from its digits, whatever format the sheet used.
        entidade.getEndereco().setCep(formatarString(cep, TipoMascara.CEP.getId()));
        entidade.getEndereco().setNumero(tabela.getNumeroEndereco());
        entidade.getEndereco().setEndereco(tabela.getEndereco());
        entidade.getEndereco().setComplemento(tabela.getComplemento());
        entidade.getEndereco().setBairro(tabela.getBairro());
        // A resolved CEP takes precedence over the names typed in the state and city columns.
        if (cObj != null) {
            entidade.getEndereco().setIdCidade(cObj.getIdCidade());
            entidade.getEndereco().setIdEstado(cObj.getIdEstado());
        } else {
            entidade.getEndereco().setIdCidade(idCidade);
            entidade.getEndereco().setIdEstado(idEstado);
        }
        // Only the main address falls back to the current branch's state when nothing resolved;
        // delivery and billing may keep a null state.
        if (entidade.getEndereco().getIdEstado() == null) {
            entidade.getEndereco().setIdEstado(Contexto.getInstance().getFilial().getIdEstado());
        }
        entidade.getEnderecoEntrega().setCep(formatarString(cepEntrega, TipoMascara.CEP.getId()));
        entidade.getEnderecoEntrega().setNumero(tabela.getNumeroEntrega());
        entidade.getEnderecoEntrega().setEndereco(tabela.getEnderecoEntrega());
        entidade.getEnderecoEntrega().setComplemento(tabela.getComplementoEntrega());
        entidade.getEnderecoEntrega().setBairro(tabela.getBairroEntrega());
        if (cEntrega != null) {
            entidade.getEnderecoEntrega().setIdCidade(cEntrega.getIdCidade());
            entidade.getEnderecoEntrega().setIdEstado(cEntrega.getIdEstado());
        } else {
            entidade.getEnderecoEntrega().setIdCidade(idCidadeEntrega);
            entidade.getEnderecoEntrega().setIdEstado(idEstadoEntrega);
        }
        entidade.getEnderecoCobranca().setCep(formatarString(cepCobranca, TipoMascara.CEP.getId()));
        entidade.getEnderecoCobranca().setNumero(tabela.getNumeroCobranca());
        entidade.getEnderecoCobranca().setEndereco(tabela.getEnderecoCobranca());
        entidade.getEnderecoCobranca().setComplemento(tabela.getComplementoCobranca());
        entidade.getEnderecoCobranca().setBairro(tabela.getBairroCobranca());
        if (cCobranca != null) {
            entidade.getEnderecoCobranca().setIdCidade(cCobranca.getIdCidade());
            entidade.getEnderecoCobranca().setIdEstado(cCobranca.getIdEstado());
        } else {
            entidade.getEnderecoCobranca().setIdCidade(idCidadeCobranca);
            entidade.getEnderecoCobranca().setIdEstado(idEstadoCobranca);
        }

        entidade.setLimiteCredito(tabela.getLimiteCredito());
        entidade.setTelefone(tabela.getTelefone());
        entidade.setCelular(tabela.getCelular());
        entidade.setFax(tabela.getFax());
        entidade.setEmail(tabela.getEmail());
        entidade.setNascimento(tabela.getDataNascimento());
        entidade.getContato().setNome(tabela.getNomeContato());
        entidade.getContatoEntrega().setNome(tabela.getContatoEntrega());
        entidade.getContatoEntrega().setTelefone(tabela.getTelefoneEntrega());
        entidade.getContatoEntrega().setCelular(tabela.getCelularEntrega());
        entidade.getContatoEntrega().setFax(tabela.getFaxEntrega());
        entidade.getContatoEntrega().setEmail(tabela.getEmailEntrega());
        entidade.getContatoCobranca().setNome(tabela.getContatoCobranca());
        entidade.setEstadoCivil(estadoCivil);
        entidade.setConjuge(tabela.getConjuge());
        entidade.setPai(tabela.getPai());
        entidade.setMae(tabela.getMae());
        entidade.setProfissao(tabela.getProfissao());
        entidade.setRenda(tabela.getRenda());
        entidade.setObservacao(tabela.getObservacao());
        entidade.setRegistroImportado(true);
        // The registration date is set to the current date from DataHoraFactory, also when an
        // existing entity is overwritten.
        entidade.setDataCadastro(DataHoraFactory.getData());
        // Only an explicit 1 marks the entity inactive; null or any other value leaves it active.
        entidade.setInativo(tabela.getInativo() != null && tabela.getInativo() == 1);
        entidade.setExtra1(tabela.getExtra1());
        entidade.setExtra2(tabela.getExtra2());
        entidade.setExtra3(tabela.getExtra3());
        entidade.setExtra4(tabela.getExtra4());
        entidade.setExtra5(tabela.getExtra5());
        entidade.setExtra6(tabela.getExtra6());
        // Tipos do Cadastro
        entidade.setCliente(tabela.getCliente());
        entidade.setFornecedor(tabela.getFornecedor());
        entidade.setTransportadora(tabela.getTransportadora());
        entidade.setRepresentante(tabela.getRepresentante());
        entidade.setTecnico(tabela.getTecnico());
        entidade.setFabricante(tabela.getFabricante());
        entidade.setComprador(tabela.getComprador());
        entidade.setMotorista(tabela.getMotorista());
        entidade.setPortador(tabela.getPortador());
        entidade.setEntregador(tabela.getEntregador());
        entidade.setEntregador(tabela.getEntregador());

        // Keyed by code, so a later row with the same code triggers the duplicate error above and
        // then replaces this entry.
        getModel().getEntidades().put(entidade.getCodigo(), entidade);

    }
}
