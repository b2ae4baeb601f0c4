/*
 * Loads app configuration through a Router and turns it into typed values. Each public method
 * reads one or more lists as JSON objects, parses each object with an injected parser and, for
 * most lists, passes the parsed items to a matching processor. Two private helpers share the list
 * reading: they ask the router for a list's ids, run those ids through ProcessObjectIds, then
 * fetch each id's JSON. Single objects such as metadata, palettes or invite copy are fetched by
 * fixed id. Nothing is cached, so every call reads the router again.
 */
package io.zenvonor.varlist.core

import io.zenvonor.varlist.appearance.AssembleUiObjectCatalog
import io.zenvonor.varlist.appearance.UiObjectCatalog
import io.zenvonor.varlist.appearance.UiObjectCatalogParser
import io.zenvonor.varlist.directory.InviteCopy
import io.zenvonor.varlist.directory.InviteCopyParser
import io.zenvonor.varlist.directory.ProcessReportReasons
import io.zenvonor.varlist.directory.ReportReason
import io.zenvonor.varlist.directory.ReportReasonParser
import io.zenvonor.varlist.identity.CountryDialCatalog
import io.zenvonor.varlist.identity.CountryDialParser
import io.zenvonor.varlist.identity.EntryAction
import io.zenvonor.varlist.identity.EntryActionParser
import io.zenvonor.varlist.identity.IdentityServiceHost
import io.zenvonor.varlist.identity.IdentityServiceHostParser
import io.zenvonor.varlist.identity.ProcessEntryActions
import io.zenvonor.varlist.identity.ProcessIdentityServiceHosts
import io.zenvonor.varlist.identity.ProcessRegistrationTypes
import io.zenvonor.varlist.identity.RegistrationType
import io.zenvonor.varlist.identity.RegistrationTypeParser
import io.zenvonor.varlist.lists.ListEngine
import io.zenvonor.varlist.lists.ListTypeDefinition
import io.zenvonor.varlist.settings.AppearanceDefaults
import io.zenvonor.varlist.settings.AppearanceDefaultsParser
import io.zenvonor.varlist.settings.MuteDuration
import io.zenvonor.varlist.settings.ParseMuteDuration
import io.zenvonor.varlist.settings.ProcessMuteDurations
import org.json.JSONObject

class ConfigModule(
  private val router: Router,
  private val processObjectIds: ProcessObjectIds,
  private val startPageParser: StartPageParser,
  private val parseStartPageAction: ParseStartPageAction,
  private val countryDialParser: CountryDialParser,
  private val uiObjectCatalogParser: UiObjectCatalogParser,
  private val assembleUiObjectCatalog: AssembleUiObjectCatalog,
  private val appearanceDefaultsParser: AppearanceDefaultsParser,
  private val listEngine: ListEngine,
  private val registrationTypeParser: RegistrationTypeParser,
  private val processRegistrationTypes: ProcessRegistrationTypes,
  private val viewObjectParser: ViewObjectParser,
  private val processViewObjects: ProcessViewObjects,
  private val parseTransportEndpoint: ParseTransportEndpoint,
  private val processTransportEndpoints: ProcessTransportEndpoints,
  private val reportReasonParser: ReportReasonParser,
  private val processReportReasons: ProcessReportReasons,
  private val inviteCopyParser: InviteCopyParser,
  private val entryActionParser: EntryActionParser,
  private val processEntryActions: ProcessEntryActions,
  private val identityServiceHostParser: IdentityServiceHostParser,
  private val processIdentityServiceHosts: ProcessIdentityServiceHosts,
) {
  fun startPage(): StartPage {
    // Sections are keyed by object id so the start page parser can look them up by name, while
    // actions come from a separate list and are each parsed before being handed over.
    val sections = loadById("startpage")
    val actions = loadList("chat/actions").map(parseStartPageAction::parse)
    return startPageParser.parse(sections, actions)
  }

  fun countryDials(): CountryDialCatalog {
    // The catalog's metadata object is read by fixed id, next to the row list of the same name.
    val root = router.objectJson("identity/country_dials", "_meta")
    val rows = loadList("identity/country_dials")
    return countryDialParser.parse(root, rows)
  }

  /**
   * The processor receives all parsed rows as one list, so it works on the whole set rather than
   * on single items.
   */
  fun registrationTypes(): List<RegistrationType> =
    processRegistrationTypes.process(loadList("identity/registration_type").map(registrationTypeParser::parse))

  fun entryActions(): List<EntryAction> =
    processEntryActions.process(loadList("identity/entry_action").map(entryActionParser::parse))

  fun identityServiceHosts(): List<IdentityServiceHost> =
    processIdentityServiceHosts.process(loadList("identity/service_host").map(identityServiceHostParser::parse))

  fun viewObjects(): List<ViewObject> =
    processViewObjects.process(loadList("view_objects").map(viewObjectParser::parse))

  fun uiObjects(): UiObjectCatalog =
    assembleUiObjectCatalog.assemble(loadList("ui_objects").map(uiObjectCatalogParser::parse))

  fun appearanceDefaults(): AppearanceDefaults =
    appearanceDefaultsParser.parse(
      router.objectJson("appearance", "_meta"),
      router.objectJson("appearance/palettes", "light"),
      router.objectJson("appearance/palettes", "dark"),
      router.objectJson("appearance/metrics", "default"),
      loadList("appearance/text_scales"),
      loadList("appearance/chat_sizes"),
      loadList("appearance/topic_sizes"),
      loadList("appearance/presets_background"),
      loadList("appearance/presets_text"),
      loadList("appearance/presets_primary"),
    )

  fun reportReasons(): List<ReportReason> =
    processReportReasons
      .process(loadList("directory/report_reason").map(reportReasonParser::parse))

  fun inviteCopy(): InviteCopy =
    inviteCopyParser.parse(router.objectJson("directory/invite", "default"))

  fun transportEndpoints(): List<TransportEndpoint> =
    processTransportEndpoints
      .process(loadList("core/transport").map(parseTransportEndpoint::parse))

  fun muteDurations(): List<MuteDuration> =
    ProcessMuteDurations().process(loadList("settings/mute_duration").map { ParseMuteDuration().parse(it) })

  fun listTypes(): List<ListTypeDefinition> =
    loadList("lists/types").map(listEngine::parseType)

  /**
   * The result follows the order of the ids returned by ProcessObjectIds, with one router read per
   * id. An empty id list gives an empty list.
   */
  private fun loadList(listName: String): List<JSONObject> =
    processObjectIds
      .process(router.objectIds(listName))
      .map { router.objectJson(listName, it) }

  /**
   * Reads the same way as loadList but keyed by id. associateWith keeps the processed id order,
   * and repeated ids collapse into one entry.
   */
  private fun loadById(listName: String): Map<String, JSONObject> =
    processObjectIds
      .process(router.objectIds(listName))
      .associateWith { router.objectJson(listName, it) }
}
