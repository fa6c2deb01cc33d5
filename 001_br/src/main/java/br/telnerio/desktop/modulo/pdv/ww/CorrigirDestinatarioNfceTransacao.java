/*
 * Reopens an existing Operacao in OperacaoNfceView to correct its consumer data. setIdBinding
 * binds the record through the superclass and calls configuraCampos. It then re-enables the ten
 * consumer fields and the save button and shows the warning panel. Saving copies those fields into
 * the loaded Operacao and passes it to OperacaoRN.corrigirDestinatarioNfce in one persisted block.
 * The operation's XML is then rebuilt with ReconstroiXmlNfce in a second block, before an
 * information message and sairDepoisGravar.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.patches.ReconstroiXmlNfce;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.tooltip.MensagemSistema;

public class CorrigirDestinatarioNfceTransacao
  extends JanelaTransacao<OperacaoNfceView>
{
  public CorrigirDestinatarioNfceTransacao(String titulo, String popUpTitulo)
  {
    super(titulo, popUpTitulo);
    setRegraNegocio(OperacaoRN.getInstance());
    setFormPanel(new OperacaoNfceView());
  }
  
  @Override
  public int getModo()
  {
    // Returns the constant 1 (0x2 ^ 0x3) as this window's mode.
    return 0x2 ^ 0x3;
  }
  
  @Override
  public void setIdBinding(Object id)
    throws UnicoMensagemUsuarioException
  {
    super.setIdBinding(id);
    
    // configuraCampos gets false for both flags. The tab calls that follow first pass true and
    // then false for the same two lookup calls, and then select tab index 1. Each of the ten
    // consumer getters then receives true, so these fields end up enabled whatever configuraCampos
    // set. The warning panel is made visible, and repackAllForms runs last so the layout reflects
    // these changes.
    configuraCampos(getFormPanel(), 0x3 >> 2 != 0, 0x3 >> 2 != 0);
    
    ((OperacaoNfceView)getFormPanel()).getTabs().setTabEnabled(ItemFiltro.IIiiIiiiiIIii(""), (0x2 & 0x5) != 0);
    
    ((OperacaoNfceView)getFormPanel()).getTabs().setTabEnabled(UnicoStatusBar.IIiiIiiiiIIii(""), (0x2 & 0x5) != 0);
    
    ((OperacaoNfceView)getFormPanel()).getTabs().setTabEnabled(ItemFiltro.IIiiIiiiiIIii(""), (0x3 ^ 0x3) != 0);
    
    ((OperacaoNfceView)getFormPanel()).getTabs().setTabEnabled(UnicoStatusBar.IIiiIiiiiIIii(""), (0x3 & 0x4) != 0);
    
    ((OperacaoNfceView)getFormPanel()).getTabs().getTabbedPane().setSelectedIndex(-(-1));
    
    // The save button is relabelled and enabled, since 0x5 >> 2 is 1.
    getBtnGravar().setText(ItemFiltro.IIiiIiiiiIIii(""));
    getBtnGravar().setEnabled(0x5 >> 2 != 0);
    
    ((OperacaoNfceView)getFormPanel()).getTextCnpjCpfConsumidor().setEnabled(-(-1) != 0);
    
    ((OperacaoNfceView)getFormPanel()).getTextNomeConsumidor().setEnabled((0x2 ^ 0x3) != 0);
    
    ((OperacaoNfceView)getFormPanel()).getTxtCEPConsumidor().setEnabled((0x3 & 0x5) != 0);
    
    ((OperacaoNfceView)getFormPanel()).getComboEstadoConsumidor().setEnabled((0x2 ^ 0x3) != 0);
    
    ((OperacaoNfceView)getFormPanel()).getComboCidadeConsumidor().setEnabled((0x4 ^ 0x5) != 0);
    
    ((OperacaoNfceView)getFormPanel()).getTxtEnderecoConsumidor().setEnabled(-(-1) != 0);
    
    ((OperacaoNfceView)getFormPanel()).getTxtNumeroEnderecoConsumidor().setEnabled(0x5 >> 2 != 0);
    
    ((OperacaoNfceView)getFormPanel()).getTxtComplementoConsumidor().setEnabled(0x3 >> 1 != 0);
    
    ((OperacaoNfceView)getFormPanel()).getTxtBairroConsumidor().setEnabled((0x2 ^ 0x3) != 0);
    
    ((OperacaoNfceView)getFormPanel()).getEditTelefoneConsumidor().setEnabled((0x4 ^ 0x5) != 0);
    
    ((OperacaoNfceView)getFormPanel()).getPanelAvisoInformarDados().setVisivel(-(-1) != 0);
    
    ((OperacaoNfceView)getFormPanel()).repackAllForms();
  }
  
  @Override
  protected void verificaGravar()
    throws UnicoMensagemUsuarioException
  {
    // grava runs inside UnicoTransacao.persistir with the context session. depoisGravar opens its
    // own persistir, so the XML rebuild is a separate block that runs after the correction block
    // returns.
    UnicoTransacao.persistir(() -> {
      grava(Contexto.getInstance().getSessao());
    });
    depoisGravar();
    
    sairDepoisGravar();
  }
  
  @Override
  protected void grava(Sessao sessao)
    throws UnicoMensagemUsuarioException
  {
    // CEP is read with getValor while the other text fields use getValorString; CEP and telephone
    // pass through Util.apenasNumeros before being stored, and the rest are stored as read.
    String cnpjCpf = getFormPanel().getTextCnpjCpfConsumidor().getValorString();
    String nome = getFormPanel().getTextNomeConsumidor().getValorString();
    String cep = getFormPanel().getTxtCEPConsumidor().getValor();
    Long uf = getFormPanel().getComboEstadoConsumidor().getValorLong();
    Long cidade = getFormPanel().getComboCidadeConsumidor().getValorLong();
    String endereco = getFormPanel().getTxtEnderecoConsumidor().getValorString();
    String n = getFormPanel().getTxtNumeroEnderecoConsumidor().getValorString();
    String complemento = getFormPanel().getTxtComplementoConsumidor().getValorString();
    String bairro = getFormPanel().getTxtBairroConsumidor().getValorString();
    String telefone = getFormPanel().getEditTelefoneConsumidor().getValorString();
    
    // The object returned by getObjetoOriginal is updated directly and then handed to
    // corrigirDestinatarioNfce together with the caller's session.
    Operacao obj = getFormPanel().getObjetoOriginal();
    obj.setConsumidorCpfCnpj(cnpjCpf);
    obj.setConsumidorNome(nome);
    obj.setConsumidorCep(Util.apenasNumeros(cep));
    obj.setConsumidorIdEstado(uf);
    obj.setConsumidorIdCidade(cidade);
    obj.setConsumidorEndereco(endereco);
    obj.setConsumidorNumero(n);
    obj.setConsumidorComplemento(complemento);
    obj.setConsumidorBairro(bairro);
    obj.setConsumidorTelefone(Util.apenasNumeros(telefone));
    OperacaoRN.getInstance().corrigirDestinatarioNfce(obj, sessao);
  }
  
  @Override
  protected void depoisGravar()
    throws UnicoMensagemUsuarioException
  {
    // The rebuild uses the id of the same original object that grava updated; the information
    // message is shown only after this persisted block returns.
    UnicoTransacao.persistir(() -> {
      ReconstroiXmlNfce r = new ReconstroiXmlNfce();
      r.recontruir(((OperacaoNfceView)getFormPanel()).getObjetoOriginal().getId());
    });
    MensagemSistema.showMensagemInformacao(UnicoStatusBar.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""));
  }
}
