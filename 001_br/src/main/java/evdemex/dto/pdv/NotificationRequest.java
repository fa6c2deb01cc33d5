/*
 * Bundles what a supervisor release notification needs: the identifiers uuid, numeroPdv, idFilial,
 * idOperador and idSupervisor, a MessagingRequest payload, the release type, its origin and the
 * target application. Every field is a plain settable value except tipoLiberacao, whose getter
 * supplies a default.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.firebase.config.ApplicationFirebaseMessaging;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.enuns.OrigemSolicitacaoLiberacao;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.firebase.MessagingRequest;

import java.util.UUID;

public class NotificationRequest  extends StatelessRequest {
   private UUID uuid;
   private Integer numeroPdv;
   private Long idFilial;
   private Long idOperador;
   private Long idSupervisor;
   /**
    * The payload is passed along as given; nothing here fills it in or checks it.
    */
   private MessagingRequest messagingRequest;
   private TipoLiberacaoSupervisorPdv tipoLiberacao;
   private OrigemSolicitacaoLiberacao origem;
   private ApplicationFirebaseMessaging application;

   public UUID getUuid() {
      return uuid;
   }

   public void setUuid(UUID uuid) {
      this.uuid = uuid;
   }

   public Integer getNumeroPdv() {
      return numeroPdv;
   }

   public void setNumeroPdv(Integer numeroPdv) {
      this.numeroPdv = numeroPdv;
   }

   public Long getIdFilial() {
      return this.idFilial;
   }

   public void setIdFilial(Long idFilial) {
      this.idFilial = idFilial;
   }

   public Long getIdOperador() {
      return idOperador;
   }

   public void setIdOperador(Long idOperador) {
      this.idOperador = idOperador;
   }

   public Long getIdSupervisor() {
      return idSupervisor;
   }

   public void setIdSupervisor(Long idSupervisor) {
      this.idSupervisor = idSupervisor;
   }

   public MessagingRequest getMessagingRequest() {
      return messagingRequest;
   }

   public void setMessagingRequest(MessagingRequest messagingRequest) {
      this.messagingRequest = messagingRequest;
   }

   /**
    * Lazily replaces a null tipoLiberacao with OUTROS and stores it, so every later read returns
    * the same non-null value. Calling setTipoLiberacao(null) afterwards brings back the default on
    * the next read. Reading through this getter changes the object's state, which matters if the
    * object is serialized or compared field by field.
    */
   public TipoLiberacaoSupervisorPdv getTipoLiberacao() {
      if (tipoLiberacao == null) {
         tipoLiberacao = TipoLiberacaoSupervisorPdv.OUTROS;
      }
      return tipoLiberacao;
   }

   public void setTipoLiberacao(TipoLiberacaoSupervisorPdv tipoLiberacao) {
      this.tipoLiberacao = tipoLiberacao;
   }

   public OrigemSolicitacaoLiberacao getOrigem() {
      return origem;
   }

   public void setOrigem(OrigemSolicitacaoLiberacao origem) {
      this.origem = origem;
   }

   public ApplicationFirebaseMessaging getApplication() {
      return application;
   }

   public void setApplication(ApplicationFirebaseMessaging application) {
      this.application = application;
   }
}
