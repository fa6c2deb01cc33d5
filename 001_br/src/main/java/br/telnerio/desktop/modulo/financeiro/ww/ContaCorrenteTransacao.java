/*
 * Drives the edit window for one bank account, pairing a ContaCorrenteView form with
 * ContaCorrenteRN. When a record is bound, setIdBinding loads or clears the account's related
 * lists (collection parameters, carteiras and collection actions). It then sets tab and accounting
 * state, runs the superclass binding, and copies the stored collection settings into the
 * collection panel. getObjeto does the reverse, rebuilding the entity from the form with its child
 * lists, the joined payment-place text and the boleto image bytes. verificaGravar can stop a save
 * when the convênio length is rejected, and grava checks the collection parameters once the
 * superclass save returns.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ParametroCobranca;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoEmissaoDistribuicaoBoleto;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteAcaoCobrancaRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteCarteiraRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ParametroCobrancaRN;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.io.File;

public class ContaCorrenteTransacao extends JanelaTransacao<ContaCorrenteView> {
  public static final long serialVersionUID = -3851112240204857164L;

  public ContaCorrenteTransacao(String id, String titulo) {
    super(id, titulo);
    // Marks the window as printable; 1 == 1 is simply true.
    this.setTransacaoImprimivel(1 == 1);
    this.setFormPanel(new ContaCorrenteView());
    this.setRegraNegocio(ContaCorrenteRN.getInstance());
  }

  @Override
  public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
    // In mode 0 the three child lists are cleared so nothing from a previously shown record stays
    // in the form; in any other mode they are loaded for the id, which is cast to Long.
    if (this.getModo() == 0) {
      this.getFormPanel().setParametrosCobranca(null);
      this.getFormPanel().setContaCorrenteCarteira(null);
      this.getFormPanel().setContaCorrenteAcaoCobranca(null);
    } else {
      this.getFormPanel().setParametrosCobranca(ParametroCobrancaRN.getInstance().buscarListaPorContaCorrente((Long)id));
      this.getFormPanel().setContaCorrenteCarteira(ContaCorrenteCarteiraRN.getInstance().buscarListaPorContaCorrente((Long)id, false));
      this.getFormPanel().setContaCorrenteAcaoCobranca(ContaCorrenteAcaoCobrancaRN.getInstance().buscarListaPorContaCorrente(Contexto.getInstance().getSessao(), (Long)id));
    }
    
    // Reads boolean property 32 for the current filial. Only when it is false is the tab below
    // switched by bank, so with the property on that tab's state is left as it is.
    final boolean propriedadeAtiva = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 32);

    if (!propriedadeAtiva) {
      Banco banco = null;
      boolean b = false;
      Long idBanco;
      // b stays false when no bank is selected, the bank id is not found, its code is null, or the
      // value from WindowListenerBuilder.IIiiIiiiiIIii does not contain that code.
      if ((idBanco = (Long)this.getFormPanel().getComboBanco().getValor()) != null) {
        banco = BancoRN.getInstance().buscarPorId(idBanco);
        if (banco != null && banco.getCodigo() != null) {
          if (WindowListenerBuilder.IIiiIiiiiIIii("").contains(banco.getCodigo())) {
            b = (1 == 1);
          } else {
            b = false;
          }
        } else {
          b = false;
        }
      }
      // The tab named by the value from TemaCorUtil.IIiiIiiiiIIii is enabled exactly when b is
      // true.
      this.getFormPanel().setTabEnabled(TemaCorUtil.IIiiIiiiiIIii(""), b);
    }
    
    // Only with accounting integration on: an existing account under an enterprise licence gets
    // the exercise and chart of accounts of its own filial, and every other case passes null.
    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_COM_CONTABILIDADE)) {
      ContaCorrente conta = (id != null) ? ContaCorrenteCommonRN.getInstance().buscarPorId((Long)id) : null;
      if (conta != null && LicencaManager.getInstance().isEnterprise()) {
        this.getFormPanel().atualizaExercicioContabilPlanoContas(FilialCommonRN.getInstance().buscarPorId(conta.getIdFilial()));
      } else {
        this.getFormPanel().atualizaExercicioContabilPlanoContas(null);
      } 
    } 
    
    // The superclass binding runs after the child lists and tab state are prepared. The block
    // below then reads the bound entity back through getObjetoOriginal.
    super.setIdBinding(id);

    ContaCorrente conta = null;
    if ((conta = this.getFormPanel().getObjetoOriginal()) != null) {
        String localPagamentoBoleto = conta.getLocalPagamentoBoleto();
        // The payment place is stored as one string that getObjeto builds by joining two text
        // fields. Here, when it contains the value from WindowListenerBuilder.IIiiIiiiiIIii, the
        // first piece of a split on the TemaCorUtil value goes to the first field, shown blank if
        // it equals the WindowListenerBuilder value. The piece at index 1 of a split on the
        // WindowListenerBuilder value goes to the second field. Otherwise the whole text, even
        // null or empty, goes to the first field.
        if (!Util.stringNullOrEmpty(localPagamentoBoleto) && localPagamentoBoleto.contains(WindowListenerBuilder.IIiiIiiiiIIii(""))) {
            this.getFormPanel().getPanelContaCorrenteCobranca().getTxtLocalPagamentoBoleto().setValor((localPagamentoBoleto
                    .split(TemaCorUtil.IIiiIiiiiIIii(""))[0].equals(WindowListenerBuilder.IIiiIiiiiIIii("")) ? "" : localPagamentoBoleto
                            .split(TemaCorUtil.IIiiIiiiiIIii(""))[0]));
            this.getFormPanel().getPanelContaCorrenteCobranca().getTxtLocalPagamentoBoleto2().setValor(localPagamentoBoleto.split(WindowListenerBuilder.IIiiIiiiiIIii(""))[1]);
        } else {
            this.getFormPanel().getPanelContaCorrenteCobranca().getTxtLocalPagamentoBoleto().setValor(localPagamentoBoleto);
        }
        
        // The remaining collection settings are copied one to one from the stored account into the
        // collection panel.
        this.getFormPanel().getPanelContaCorrenteCobranca().getEditNumeroBeneficiarioBoleto().setValor(conta.getNumeroBeneficiarioBoleto());
        this.getFormPanel().getPanelContaCorrenteCobranca().getTxtSequenciaRemessa().setValor(conta.getSequenciaRemessa());      
        this.getFormPanel().getPanelContaCorrenteCobranca().getTxtCodigoCedente().setValor(conta.getCodigoCedente());
        this.getFormPanel().getPanelContaCorrenteCobranca().getTxtCodigoCedenteDV().setValor(conta.getCodigoCedenteDV());        
        this.getFormPanel().getPanelContaCorrenteCobranca().getNossoNumeroSeq().setValor(conta.getNossonumeroseq());
        this.getFormPanel().getPanelContaCorrenteCobranca().getTxtInstrucao1().setValor(conta.getInstrucao1());
        this.getFormPanel().getPanelContaCorrenteCobranca().getTxtInstrucao2().setValor(conta.getInstrucao2());
        this.getFormPanel().getPanelContaCorrenteCobranca().getTxtInstrucao3().setValor(conta.getInstrucao3());
        this.getFormPanel().getPanelContaCorrenteCobranca().getTxtInstrucao4().setValor(conta.getInstrucao4());
        this.getFormPanel().getPanelContaCorrenteCobranca().getComboTipoValidacaoArquivoRetorno().setValor(conta.getTipoValidacaoArquivoRetorno());
        this.getFormPanel().getPanelContaCorrenteCobranca().getComboLayoutRemessa().setValor(conta.getLayoutArquivoRemessa());
        this.getFormPanel().getPanelContaCorrenteCobranca().getComboLayoutRetorno().setValor(conta.getLayoutArquivoRetorno());

        // A null emission type, nosso-número generation type or distribution type puts CLIENTE in
        // its combo; non-null values are not set in this method.
        if (conta.getEmissaoBoleto() == null) {
            this.getFormPanel().getPanelContaCorrenteCobranca().getComboEmissaoBoleto().setValor(TipoEmissaoDistribuicaoBoleto.CLIENTE);
        }

        if (conta.getGeracaoNossoNumero() == null) {
            this.getFormPanel().getPanelContaCorrenteCobranca().getComboGeracaoNossoNumero().setValor(TipoEmissaoDistribuicaoBoleto.CLIENTE);
        }

        if (conta.getDistribuicaoBoleto() == null) {
            this.getFormPanel().getPanelContaCorrenteCobranca().getComboDistribuicaoBoleto().setValor(TipoEmissaoDistribuicaoBoleto.CLIENTE);
        }
    }
    
    // Desabilita as abas conforme a conta usa ou não o UBoleto
    
    final Sessao sessao = Contexto.getInstance().getSessao();
    
    // The flag comes from the session as a whole, not from the account being edited.
    this.getFormPanel().desabilitaAbasDesnecessarias(ContaCorrenteRN.getInstance().isContaUsaUBoleto(sessao));
    
    // Outside mode 0 the UBoleto components are configured and fields are enabled by the bank id
    // of the account read from getObjetoOriginal above.
    if (this.getModo() != 0) {
        this.getFormPanel().configuraComponentesUBoleto();
        this.getFormPanel().habilitaCamposPorBanco(conta.getIdbanco());
    }
  }

  @Override
  protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
    // The superclass builds the entity from the form. Then the full parameter, carteira and action
    // lists are attached, together with the included, excluded and inactivated entries the
    // collection panel tracked, so the save gets both the lists and the changes.
    ContaCorrente conta = (ContaCorrente)super.getObjeto();
    conta.setParametrosCobranca(this.getFormPanel().getParametroCobrancas());
    
    conta.setParametrosCobranca(this.getFormPanel().getParametroCobrancas());
    conta.setContaCorrenteCarteira(this.getFormPanel().getContaCorrenteCarteira());
    conta.setListaAcoesExcluidas(this.getFormPanel().getPanelContaCorrenteCobranca().getListaAcoesExcluidas());
    conta.setListaAcoesIncluidas(this.getFormPanel().getPanelContaCorrenteCobranca().getListaAcoesIncluidas());
    conta.setListaCarteirasInativadas(this.getFormPanel().getPanelContaCorrenteCobranca().getListaCarteirasInativadas());
    conta.setListaCarteirasIncluidas(this.getFormPanel().getPanelContaCorrenteCobranca().getListaCarteirasIncluidas());
    conta.setContaCorrenteAcaoCobranca(this.getFormPanel().getContaCorrenteAcaoCobranca());

    // Joins the two payment-place fields with the value from TemaCorUtil.IIiiIiiiiIIii: first
    // field "A" and second "B" give "A", separator, "B". An empty second field leaves the text as
    // the superclass set it.
    if (!Util.stringNullOrEmpty(this.getFormPanel().getPanelContaCorrenteCobranca().getTxtLocalPagamentoBoleto2().getValorString())) {
        conta.setLocalPagamentoBoleto(conta.getLocalPagamentoBoleto() + TemaCorUtil.IIiiIiiiiIIii("") + this.getFormPanel().getPanelContaCorrenteCobranca().getTxtLocalPagamentoBoleto2().getValorString());        
    }

    // The image is read again from the file at the stored path each time the entity is built; an
    // empty or null path clears the stored image.
    if (!Util.stringNullOrEmpty(conta.getCaminhoImagemBoleto())) {
      byte[] arquivo = Util.file2ByteArray(new File(conta.getCaminhoImagemBoleto()));
      conta.setImagemBoleto(arquivo);
    } else {
      conta.setImagemBoleto(null);
    } 
    return conta;
  }

  @Override
  protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
    Sessao sess = sessao;
    super.grava(sess);
    if (this.getFormPanel() == null || Util.listNullOrEmpty(this.getFormPanel().getParametroCobrancas()))
      return; 
    for (ParametroCobranca parametroCobranca : this.getFormPanel().getParametroCobrancas()) {
      if (Util.stringNullOrEmpty(parametroCobranca.getValor()) || Util.stringNullOrEmpty(parametroCobranca.getNome()))
        throw new UnicoMensagemUsuarioException(WindowListenerBuilder.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii("")); 
    } 
  }

  @Override
  protected void verificaGravar() throws UnicoMensagemUsuarioException {
    Object convenio;
    if ((convenio = this.getFormPanel().getPanelContaCorrenteCobranca().getTxtCodigoCedente().getValor()) != null) {
      Integer tamanhoPermitido = ContaCorrenteRN.getInstance().validaTamanhoConvenioBanco(this.getFormPanel().getComboBanco().getValorLong(), convenio.toString().length());
      if (tamanhoPermitido.intValue() > 0) {
        MensagemSistema.showMensagemAtencao(WindowListenerBuilder.IIiiIiiiiIIii(""), new StringBuilder()
            .append(TemaCorUtil.IIiiIiiiiIIii("")).append(tamanhoPermitido).append(WindowListenerBuilder.IIiiIiiiiIIii("")).toString());
        return;
      } 
    } 
    super.verificaGravar();
  }
}
