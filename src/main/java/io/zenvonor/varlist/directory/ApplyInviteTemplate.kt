/*
 * Builds invite text by replacing every literal {name} in the template with the given name.
 */
package io.zenvonor.varlist.directory

class ApplyInviteTemplate {
  fun apply(template: String, name: String): String = template.replace("{name}", name)
}
