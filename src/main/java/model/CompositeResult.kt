package model

class Header
class Body
class Footer

/** What CombinedProvider builds from its header, body and footer providers. */
class CompositeResult(val header: Header?, val body: Body?, val footer: Footer?)
